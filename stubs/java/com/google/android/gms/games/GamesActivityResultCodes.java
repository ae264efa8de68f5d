// Stand-in for Google Play Games activity result codes (com.google.android.gms.games.GamesActivityResultCodes).
package com.google.android.gms.games;

import android.app.Activity;

public final class GamesActivityResultCodes {

    // A result code a Games screen returns when the client must sign in again.
    public static final int RESULT_RECONNECT_REQUIRED = Activity.RESULT_FIRST_USER + 10000;
}
