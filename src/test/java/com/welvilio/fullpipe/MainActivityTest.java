/*
 * Checks MainActivity as the host of the engine. On start it hands itself and a size array to the
 * engine shadow, hides the action bar, keeps the screen on, goes fullscreen, sets up Chartboost
 * and connects billing; through destroy it forwards each lifecycle step to Chartboost and
 * disconnects billing. It also checks that typed characters reach the engine and that Back goes to
 * Chartboost.
 */
package com.welvilio.fullpipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClient;
import com.chartboost.sdk.Chartboost;
import com.welvilio.gsys.GameHarness;

import java.util.Arrays;

import org.junit.Test;

import stubs.engine.ShadowCppToJava;

public class MainActivityTest extends GameHarness {

    @Test
    public void startHandsTheEngineTheBridgeAndA600PixelBufferAndForwardsTheLifecycle() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        // Landscape: the longer side is the width whatever way the device reports it.
        int width = Math.max(size.x, size.y), height = Math.min(size.x, size.y);

        assertNotNull(bridge);
        assertSame(activity, ShadowCppToJava.activity);
        // The buffer keeps the screen's aspect at height 600: a 1920x1080 screen gives (int)(600 ×
        // 1920 / 1080) = 1066.
        assertEquals(Arrays.toString(new int[] {width, height, (int) (600f * width / height), 600}), Arrays.toString(ShadowCppToJava.sizes));
        assertFalse(activity.getActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertEquals("cb_app_id_placeholder", Chartboost.getAppId());
        assertTrue(BillingClient.getLastBuilt().isReady());

        // Runs the remaining lifecycle so Chartboost sees every step; by the end billing is no
        // longer ready.
        game.pause().saveInstanceState(new android.os.Bundle()).stop().destroy();

        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), Chartboost.getLifecycleCalls());
        assertFalse(BillingClient.getLastBuilt().isReady());
    }

    @Test
    public void typedCharactersReachTheEngineAndBackGoesToTheAdHelper() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B));
        // Only key-down events type: A down, A up, B down give "ab", not "aab".
        assertEquals("ab", ShadowCppToJava.typed.toString());

        // Back is consumed (true) and handed to Chartboost, so the activity does not finish.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, Chartboost.getBackPresses());
        assertFalse(activity.isFinishing());
    }
}
