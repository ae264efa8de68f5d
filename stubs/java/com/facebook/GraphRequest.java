// Stand-in for a Facebook Graph API request (com.facebook.GraphRequest): answers "my friends" from the friends it holds.
package com.facebook;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    public static final class Friend {
        public final String name;
        public final String id;
        public final String pictureUrl;

        public Friend(String name, String id, String pictureUrl) {
            this.name = name;
            this.id = id;
            this.pictureUrl = pictureUrl;
        }
    }

    private static final List<Friend> friends = new ArrayList<Friend>();

    private final AccessToken accessToken;
    private final GraphJSONArrayCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static void addFriend(String name, String id, String pictureUrl) {
        friends.add(new Friend(name, id, pictureUrl));
    }

    public static void clearFriends() {
        friends.clear();
    }

    /**
     * Friends come from the static list that addFriend fills, not from the Graph API over the
     * network, and the response carries no paging.
     */
    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    // {"data":[{"id":..,"name":..,"picture":{"data":{"url":..}}}, ...]}. "id" always comes back;
    // "name" and "picture" only when the "fields" parameter asks for them (or names no fields).
    public GraphResponse executeAndWait() {
        // The Graph API would answer a request without a token with an error; here the response
        // only holds null JSON.
        if (accessToken == null) {
            return new GraphResponse(null);
        }
        String fieldsParam = parameters.getString("fields");
        List<String> fields = fieldsParam == null ? null : Arrays.asList(fieldsParam.split("\\s*,\\s*"));
        JSONArray data = new JSONArray();
        try {
            for (Friend friend : friends) {
                JSONObject entry = new JSONObject();
                entry.put("id", friend.id);
                if (fields == null || fields.contains("name")) {
                    entry.put("name", friend.name);
                }
                if (fields == null || fields.contains("picture")) {
                    JSONObject picture = new JSONObject();
                    picture.put("data", new JSONObject().put("url", friend.pictureUrl));
                    entry.put("picture", picture);
                }
                data.put(entry);
            }
            GraphResponse response = new GraphResponse(new JSONObject().put("data", data));
            if (callback != null) {
                callback.onCompleted(data, response);
            }
            return response;
        } catch (JSONException e) {
            throw new FacebookException(e.toString());
        }
    }
}
