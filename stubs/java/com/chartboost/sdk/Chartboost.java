// Stand-in for the Chartboost ad SDK (com.chartboost.sdk.Chartboost): keeps its start, lifecycle calls, back presses and ads displayed.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.ArrayList;
import java.util.List;

public final class Chartboost {

    private static String appId;
    private static String appSignature;
    private static boolean activityCallbacks = true;
    private static ChartboostDelegate delegate;
    private static CBLogging.Level loggingLevel;
    private static final List<String> lifecycleCalls = new ArrayList<String>();
    private static int backPresses;
    private static final List<String> displayedLocations = new ArrayList<String>();
    // The ad on screen: its location, and whether it is More Apps (else an interstitial).
    private static String showingLocation;
    private static boolean showingMoreApps;

    /**
     * Gives a fixed text, not a real SDK version.
     */
    public static String getSDKVersion() {
        return "stand-in 1.0";
    }

    public static void startWithAppId(Activity activity, String id, String signature) {
        appId = id;
        appSignature = signature;
    }

    public static void setActivityCallbacks(boolean enabled) {
        activityCallbacks = enabled;
    }

    public static void setDelegate(ChartboostDelegate newDelegate) {
        delegate = newDelegate;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        loggingLevel = level;
    }

    /**
     * Lifecycle calls are only recorded here; none of them shows, closes or pauses an ad as the
     * SDK's do.
     */
    public static void onCreate(Activity activity) { lifecycleCalls.add("onCreate"); }

    public static void onStart(Activity activity) { lifecycleCalls.add("onStart"); }

    public static void onStop(Activity activity) { lifecycleCalls.add("onStop"); }

    public static void onPause(Activity activity) { lifecycleCalls.add("onPause"); }

    public static void onResume(Activity activity) { lifecycleCalls.add("onResume"); }

    public static void onDestroy(Activity activity) { lifecycleCalls.add("onDestroy"); }

    // Back closes the ad on screen (true); with none on screen it is not handled (false).
    public static boolean onBackPressed() {
        backPresses++;
        if (showingLocation == null) {
            return false;
        }
        String location = showingLocation;
        showingLocation = null;
        if (delegate != null) {
            if (showingMoreApps) {
                delegate.didDismissMoreApps(location);
                delegate.didCloseMoreApps(location);
            } else {
                delegate.didDismissInterstitial(location);
                delegate.didCloseInterstitial(location);
            }
        }
        return true;
    }

    // Nothing is ever fetched, so nothing is cached.
    public static boolean hasMoreApps(String location) {
        return false;
    }

    public static boolean hasInterstitial(String location) {
        return false;
    }

    /**
     * The ad counts as shown at once with nothing loaded; only a set app id and the delegate's
     * consent are checked, where the SDK first loads the ad from its servers.
     */
    public static void showMoreApps(String location) {
        if (appId == null) {
            return;
        }
        if (delegate == null || delegate.shouldDisplayMoreApps(location)) {
            display(location, true);
            if (delegate != null) {
                delegate.didDisplayMoreApps(location);
            }
        }
    }

    public static void showInterstitial(String location) {
        if (appId == null) {
            return;
        }
        if (delegate == null || delegate.shouldDisplayInterstitial(location)) {
            display(location, false);
            if (delegate != null) {
                delegate.didDisplayInterstitial(location);
            }
        }
    }

    private static void display(String location, boolean moreApps) {
        displayedLocations.add(location);
        showingLocation = location;
        showingMoreApps = moreApps;
    }

    public static String getAppId() { return appId; }

    public static String getAppSignature() { return appSignature; }

    public static List<String> getLifecycleCalls() { return new ArrayList<String>(lifecycleCalls); }

    public static int getBackPresses() { return backPresses; }

    public static List<String> getDisplayedLocations() { return new ArrayList<String>(displayedLocations); }

    public static void reset() {
        appId = null;
        appSignature = null;
        activityCallbacks = true;
        delegate = null;
        loggingLevel = null;
        lifecycleCalls.clear();
        backPresses = 0;
        displayedLocations.clear();
        showingLocation = null;
    }
}
