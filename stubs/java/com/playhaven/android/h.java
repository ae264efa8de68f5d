// Stand-in for the PlayHaven / Upsight SDK's exception (com.playhaven.android.h).
package com.playhaven.android;

public class h extends Exception {
    public h(String message) {
        super(message);
    }
}
