// Stand-in for the PlayHaven / Upsight SDK's placement (com.playhaven.android.c.i): keeps the placements whose content was requested.
package com.playhaven.android.c;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class i {
    private static final List<i> requested = new ArrayList<>();

    // Requests this placement's content; nothing is fetched.
    public void e(Context context) {
        synchronized (requested) {
            requested.add(this);
        }
    }

    public static List<i> getRequested() {
        synchronized (requested) {
            return new ArrayList<>(requested);
        }
    }

    public static void reset() {
        synchronized (requested) {
            requested.clear();
        }
    }
}
