// Stand-in for a Facebook Open Graph action (com.facebook.share.model.ShareOpenGraphAction): holds its type and objects.
package com.facebook.share.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only a type and objects; the Facebook action can also hold strings, numbers and other
 * values.
 */
public final class ShareOpenGraphAction {

    private final String actionType;
    private final Map<String, ShareOpenGraphObject> objects;

    private ShareOpenGraphAction(Builder builder) {
        actionType = builder.actionType;
        objects = new LinkedHashMap<String, ShareOpenGraphObject>(builder.objects);
    }

    public String getActionType() {
        return actionType;
    }

    public ShareOpenGraphObject getObject(String key) {
        return objects.get(key);
    }

    public static class Builder {
        private String actionType;
        private final Map<String, ShareOpenGraphObject> objects = new LinkedHashMap<String, ShareOpenGraphObject>();

        public Builder setActionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder putObject(String key, ShareOpenGraphObject object) {
            objects.put(key, object);
            return this;
        }

        public ShareOpenGraphAction build() {
            return new ShareOpenGraphAction(this);
        }
    }
}
