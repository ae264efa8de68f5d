// Stand-in for the Facebook SDK entry point (com.facebook.FacebookSdk): remembers that it was initialized.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context;
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
