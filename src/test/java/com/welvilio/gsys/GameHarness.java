/*
 * Base for the game tests. Before each test it clears the static records that the shadowed engine
 * classes and the ad, analytics, store, social and game-services classes keep, so no test sees
 * another's calls. It then builds MainActivity through setup and keeps the CppToJava bridge the
 * engine shadow received; tests call startGameActivity again after changing what the game reads at
 * start.
 */
package com.welvilio.gsys;

import com.chartboost.sdk.Chartboost;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.games.Games;
import com.welvilio.fullpipe.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.engine.ShadowCppToJava;
import stubs.engine.ShadowGameServicesHelper;
import stubs.engine.ShadowUtils;

/**
 * Starts the game as the launcher does, with the stand-ins emptied, and keeps the bridge that the
 * engine stand-in received: tests call it the way the engine does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected ActivityController<MainActivity> game;
    protected MainActivity activity;
    protected CppToJava bridge;

    @Before
    public void startGame() {
        // These resets must come before the activity is built, or its startup calls would be wiped
        // or mixed with the previous test's.
        ShadowCppToJava.reset();
        ShadowUtils.reset();
        // null means no sign-in result yet; ServicesTest expects TRUE after signing in.
        ShadowGameServicesHelper.authenticated = null;
        Chartboost.reset();
        com.a.a.a_2.reset();
        com.playhaven.android.e.reset();
        com.playhaven.android.c.i.reset();
        com.amazon.device.iap.b_2.reset();
        AccessToken.setCurrentAccessToken(null);
        GraphRequest.clearFriends();
        GameRequestDialog.clearShown();
        ShareDialog.clearShown();
        Games.Achievements.clearUnlocked();
        startGameActivity();
    }

    protected void startGameActivity() {
        // setup runs create, start, postCreate, resume and visible.
        game = Robolectric.buildActivity(MainActivity.class).setup();
        activity = game.get();
        // Read after setup, once the engine shadow holds the bridge; each rebuild replaces it.
        bridge = ShadowCppToJava.bridge;
    }
}
