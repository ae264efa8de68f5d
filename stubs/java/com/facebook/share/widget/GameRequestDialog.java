// Stand-in for the Facebook game request dialog (com.facebook.share.widget.GameRequestDialog): keeps what it was shown and reports success.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog {

    public static final class Result {
        private final String requestId;

        Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }
    }

    private static final List<GameRequestContent> shown = new ArrayList<GameRequestContent>();

    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    // The request is sent as soon as it is shown; the callback hears of it at once, on this thread.
    public void show(GameRequestContent content) {
        shown.add(content);
        if (callback != null) {
            callback.onSuccess(new Result("request-" + shown.size()));
        }
    }

    public static List<GameRequestContent> getShown() {
        return new ArrayList<GameRequestContent>(shown);
    }

    public static void clearShown() {
        shown.clear();
    }
}
