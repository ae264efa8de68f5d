// Stand-in for Google Play Games (com.google.android.gms.games.Games): records achievements unlocked by a connected client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Games {

    public static final Api API = new Api("Games.API");

    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final class Achievements {

        public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

        private static final Set<String> unlocked = new LinkedHashSet<String>();

        public static void unlock(GoogleApiClient client, String id) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected");
            }
            // Only recorded in memory; Play Games sends unlocks to its servers.
            unlocked.add(id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected");
            }
            // A bare action Intent; the Play Games one also targets the Games app.
            return new Intent(ACTION_VIEW_ACHIEVEMENTS);
        }

        // Ids unlocked so far, in first-unlock order (unlocking again changes nothing).
        public static List<String> getUnlocked() {
            return new ArrayList<String>(unlocked);
        }

        public static void clearUnlocked() {
            unlocked.clear();
        }
    }
}
