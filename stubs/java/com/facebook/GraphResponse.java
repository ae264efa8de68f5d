// Stand-in for a Facebook Graph API response (com.facebook.GraphResponse): carries the JSON answer.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    // Null when the request had no answer (no access token).
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
