/*
 * Checks the bridge's ad, social, store and game-services calls against shadows and library
 * classes that record what they were asked. Ads and purchases are gated on the network: offline
 * nothing is shown and a purchase raises a popup instead. Facebook requests made while logged out
 * wait for the login they start, and friends reach the engine one string at a time with only the
 * last flagged. Store tests cover the Play billing flow, purchase verification with no RSA key,
 * and the switch to the Amazon store; the last tests cover Play Games sign-in, achievements and
 * sign-out.
 */
package com.welvilio.gsys;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.amazon.device.iap.b_2;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.chartboost.sdk.Chartboost;
import com.facebook.GraphRequest;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.playhaven.android.view.FullScreen;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.engine.ShadowCppToJava;
import stubs.engine.ShadowGameServicesHelper;
import stubs.engine.ShadowUtils;

public class ServicesTest extends GameHarness {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void goOffline() {
        shadowOf(activity.getApplicationContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void chartboostShowsMoreAppsAndTheMainMenuInterstitialOnline() {
        assertEquals("cb_signature_placeholder", Chartboost.getAppSignature());

        bridge.ChartboostContent("more_games");
        bridge.ChartboostContent("main_menu");
        bridge.ChartboostContent("level_end");

        // Only more_games and main_menu map to a location, "Default" and "Main Menu"; level_end
        // shows nothing.
        assertEquals(asList("Default", "Main Menu"), Chartboost.getDisplayedLocations());
    }

    @Test
    public void upsightOpensWithTheManifestKeysAndShowsThePlacement() {
        bridge.UpsightOpen();
        assertEquals("upsight_token_placeholder", com.playhaven.android.e.getToken());
        assertEquals("upsight_secret_placeholder", com.playhaven.android.e.getSecret());
        assertEquals(1, com.playhaven.android.c.i.getRequested().size());

        bridge.UpsightContent("level_end");

        // UpsightContent opens FullScreen with the placement name as its extra.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreen.class.getName(), shown.getComponent().getClassName());
        assertEquals("level_end", shown.getStringExtra(FullScreen.EXTRA_PLACEMENT));
    }

    @Test
    public void offlineNoAdIsShownAndAPurchaseShowsThePopupAndStartsNoFlow() {
        goOffline();

        bridge.ChartboostContent("more_games");
        bridge.ChartboostContent("main_menu");
        bridge.UpsightContent("level_end");
        // The ad calls stay silent offline; only the purchase below raises a popup.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Offline, the purchase shows the no-internet popup once the main looper runs and launches
        // no billing flow.
        bridge.StoreBeginPurchase("hint_pack");
        idle();

        assertEquals(Collections.emptyList(), Chartboost.getDisplayedLocations());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Collections.emptyList(), BillingClient.getLastBuilt().getLaunchedSkus());
        ShadowAlertDialog popup = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("No internet connection", popup.getTitle().toString());
        assertEquals("Connect to the internet and try again.", popup.getMessage().toString());
    }

    @Test
    public void facebookLoginLogoutAndAnInviteAndAnAchievementAskedForLoggedOutAreShownAfterLogin() {
        assertFalse(bridge.FacebookIsConnected());
        // Login returns true at once but connects only after the main looper runs.
        assertTrue(bridge.FacebookLogin());
        idle();
        assertTrue(bridge.FacebookIsConnected());
        assertTrue(bridge.FacebookLogout());
        assertFalse(bridge.FacebookIsConnected());

        bridge.FacebookSendInvite("Join me");
        // Asked while logged out, the invite waits for the login it starts; the dialog appears
        // after idle.
        assertEquals(0, GameRequestDialog.getShown().size());
        idle();
        assertEquals(1, GameRequestDialog.getShown().size());
        assertEquals("Join me", GameRequestDialog.getShown().get(0).getMessage());

        bridge.FacebookLogout();
        // Returns true at once, but the Open Graph share also waits for login.
        assertTrue(bridge.FacebookAchievementsPublish("earn", "Fixed 100 pipes", "Plumber", "file:///game", "file:///plumber.png"));
        assertEquals(0, ShareDialog.getShown().size());
        idle();
        assertEquals(1, ShareDialog.getShown().size());
        // The story's "achievement" object carries the title and image passed in.
        ShareOpenGraphObject achievement = ShareDialog.getShown().get(0).getAction().getObject("achievement");
        assertEquals("Fixed 100 pipes", achievement.getString("og:title"));
        assertEquals("file:///plumber.png", achievement.getString("og:image"));
    }

    @Test
    public void facebookFriendsReachTheEngineOneEntryAtATimeOnlyTheLastFlagged() {
        GraphRequest.addFriend("Ann", "11", "file:///ann.png");
        GraphRequest.addFriend("Bob", "22", "file:///bob.png");
        bridge.FacebookGetFriendsInstalled();
        // Not logged in: the friends request delivers nothing.
        assertEquals(0, ShadowCppToJava.friends.size());

        bridge.FacebookLogin();
        idle();
        bridge.FacebookGetFriendsInstalled();

        assertEquals(asList("Ann", "11", "file:///ann.png", "Bob", "22", "file:///bob.png"), ShadowCppToJava.friends);
        // Each friend goes as three separate calls, name, id and picture; only the very last call
        // carries true, marking the end of the list.
        assertEquals(asList(false, false, false, false, false, true), ShadowCppToJava.lastFlags);
    }

    @Test
    public void playStoreLaunchesTheFlowForAKnownSkuWhichAnswersUnpaid() {
        // The client built at game start, which the bridge keeps using after StoreInit.
        BillingClient client = BillingClient.getLastBuilt();
        bridge.StoreInit(true);
        assertTrue(bridge.StoreIsAvailable());

        bridge.StoreBeginPurchase("hint_pack");
        bridge.StoreBeginPurchase("gold_coins");
        bridge.StoreRestorePurchases();

        // Only hint_pack is a known SKU, so gold_coins launches no flow.
        assertEquals(asList("hint_pack"), client.getLaunchedSkus());
        // The flow answers without a paid purchase and restore finds none, so nothing reaches the
        // engine.
        assertEquals(Collections.emptyList(), ShadowUtils.purchases);
        client.endConnection();
        // After disconnecting, StoreIsAvailable is false, so it follows the client's live
        // connection.
        assertFalse(bridge.StoreIsAvailable());
    }

    @Test
    public void aPurchaseTheTestDeliversFailsSecurityAsNoKeyShipsAndNeverReachesTheEngine() throws Exception {
        // No RSA key ships, so verifyPurchase gets an empty key and returns false for any
        // purchase.
        assertNull(Utils.GetRsaKey());
        BillingClient client = BillingClient.getLastBuilt();

        // A well-formed purchase with an arbitrary base64 signature.
        client.deliverPurchase(new Purchase("{\"productId\":\"no_ads\",\"purchaseToken\":\"tok1\",\"purchaseState\":1}", "c2lnbmF0dXJl"));
        bridge.StoreRestorePurchases();

        assertEquals(Collections.emptyList(), ShadowUtils.purchases);
        // A failed check means the engine hears nothing and the token is never acknowledged.
        assertEquals(Collections.emptyList(), client.getAcknowledgedTokens());
    }

    @Test
    public void amazonBuildSetByTheTestUsesTheAmazonStore() {
        BillingClient playClient = BillingClient.getLastBuilt();
        ShadowUtils.setAmazonBuild(true);
        // The game reads the build type at start, so it is rebuilt after the switch.
        startGameActivity();
        assertNotNull(bridge.mAmazomInappHelper);
        // The Amazon build creates its own helper and builds no new Play client.
        assertSame(playClient, BillingClient.getLastBuilt());

        bridge.StoreInit(true);
        assertTrue(bridge.StoreIsAvailable());
        bridge.StoreBeginPurchase("no_ads");
        bridge.StoreRestorePurchases();

        // The purchase goes to the Amazon store by SKU; restore delivers nothing here.
        assertEquals(asList("no_ads"), b_2.getRequestedSkus());
        assertEquals(Collections.emptyList(), ShadowUtils.purchases);
    }

    @Test
    public void gameServicesSignInReportShowAndSignOut() {
        bridge.GC_Authenticate();
        assertFalse(bridge.GC_IsAuthenticated());
        bridge.GC_ShowAchievements();
        // Sign-in completes only after the main looper runs, so showing achievements before then
        // starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        idle();
        assertEquals(Boolean.TRUE, ShadowGameServicesHelper.authenticated);
        assertTrue(bridge.GC_IsAuthenticated());

        bridge.GC_ReportAchievement("first_pipe", 100f);
        // 100 percent unlocks the achievement outright.
        assertEquals(asList("first_pipe"), Games.Achievements.getUnlocked());

        bridge.GC_ShowAchievements();
        IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.Achievements.ACTION_VIEW_ACHIEVEMENTS, shown.intent.getAction());
        // The screen is opened for a result with request code 9003.
        assertEquals(9003, shown.requestCode);

        bridge.GC_SignOut();
        assertFalse(bridge.GC_IsAuthenticated());
    }

    @Test
    public void achievementsScreenReconnectRequiredResultSignsOut() {
        bridge.GC_Authenticate();
        idle();
        bridge.GC_ShowAchievements();
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;

        shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
        // A plain cancel leaves the player signed in.
        assertTrue(bridge.GC_IsAuthenticated());
        shadowOf(activity).receiveResult(screen, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        // RESULT_RECONNECT_REQUIRED signs the player out.
        assertFalse(bridge.GC_IsAuthenticated());
    }
}
