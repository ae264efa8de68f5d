// Stand-in for the Facebook SDK activity-result router (com.facebook.CallbackManager): keeps the request codes it receives.
package com.facebook;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class CallbackManager {

    private final List<Integer> requestCodes = new ArrayList<Integer>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    // Login and dialogs finish at once in this stand-in, so no result is ever awaited: it is kept
    // and reported as not handled.
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        requestCodes.add(requestCode);
        return false;
    }

    public List<Integer> getReceivedRequestCodes() {
        return new ArrayList<Integer>(requestCodes);
    }
}
