// Stand-in for Facebook game request content (com.facebook.share.model.GameRequestContent): holds what the builder set.
package com.facebook.share.model;

public final class GameRequestContent {

    /**
     * Only TURN exists; the Facebook enum also has SEND and ASKFOR.
     */
    public enum ActionType { TURN }

    /**
     * Only APP_NON_USERS exists; the Facebook enum also has APP_USERS.
     */
    public enum Filters { APP_NON_USERS }

    private final ActionType actionType;
    private final String title;
    private final String message;
    private final Filters filters;

    private GameRequestContent(Builder builder) {
        actionType = builder.actionType;
        title = builder.title;
        message = builder.message;
        filters = builder.filters;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Filters getFilters() {
        return filters;
    }

    public static class Builder {
        private ActionType actionType;
        private String title;
        private String message;
        private Filters filters;

        public Builder setActionType(ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setFilters(Filters filters) {
            this.filters = filters;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
