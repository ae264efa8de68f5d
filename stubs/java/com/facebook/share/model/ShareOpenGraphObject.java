// Stand-in for a Facebook Open Graph object (com.facebook.share.model.ShareOpenGraphObject): holds the properties put in.
package com.facebook.share.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only strings here; the Facebook object also holds numbers, booleans and nested values.
 */
public final class ShareOpenGraphObject {

    private final Map<String, String> properties;

    private ShareOpenGraphObject(Builder builder) {
        properties = new LinkedHashMap<String, String>(builder.properties);
    }

    public String getString(String key) {
        return properties.get(key);
    }

    public static class Builder {
        private final Map<String, String> properties = new LinkedHashMap<String, String>();

        public Builder putString(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public ShareOpenGraphObject build() {
            return new ShareOpenGraphObject(this);
        }
    }
}
