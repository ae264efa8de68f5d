// Stand-in for the PlayHaven / Upsight SDK's configuration (com.playhaven.android.e): keeps the token and secret it was given.
package com.playhaven.android;

import android.content.Context;

public class e {
    private static String token;
    private static String secret;

    public static synchronized void a(Context context, String appToken, String appSecret) throws h {
        if (appToken == null || appToken.isEmpty()) {
            throw new h("Missing app token");
        }
        if (appSecret == null || appSecret.isEmpty()) {
            throw new h("Missing app secret");
        }
        token = appToken;
        secret = appSecret;
    }

    public static synchronized String getToken() {
        return token;
    }

    public static synchronized String getSecret() {
        return secret;
    }

    public static synchronized void reset() {
        token = null;
        secret = null;
    }
}
