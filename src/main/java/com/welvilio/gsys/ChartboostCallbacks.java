/*
 * Implements the Chartboost delegate by writing each SDK event and its location to the log under
 * the GsysChartboost tag. Every should-question is answered with true, so the SDK never holds back
 * a request or a display. Nothing is stored between calls, so one instance can serve as the single
 * shared delegate.
 */
package com.welvilio.gsys;

import android.util.Log;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

// Logs the Chartboost delegate callbacks
final class ChartboostCallbacks extends ChartboostDelegate
{
	@Override
	public void didInitialize() {
		Log.i("GsysChartboost", "Chartboost SDK is initialized and ready!");
	}

	/**
	 * Returning true lets the SDK go ahead with the interstitial request at any location; no
	 * frequency or placement check is made here.
	 */
	@Override
	public boolean shouldRequestInterstitial(String location) {
		Log.i("GsysChartboost", "Should request interstitial at " + location + "?");
		return true;
	}

	@Override
	public void didCacheInterstitial(String location) {
		Log.i("GsysChartboost", "Interstitial cached at " + location);
	}

	/**
	 * The error is logged by its enum constant name, so a failure line carries the tag, the
	 * location and the error identifier together.
	 */
	@Override
	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
		Log.e("GsysChartboost", "Interstitial failed to load at " + location + " with error: " + error.name());
	}

	@Override
	public void didDismissInterstitial(String location) {
		Log.i("GsysChartboost", "Interstitial dismissed at " + location);
	}

	@Override
	public void didCloseInterstitial(String location) {
		Log.i("GsysChartboost", "Interstitial closed at " + location);
	}

	@Override
	public void didClickInterstitial(String location) {
		Log.i("GsysChartboost", "Interstitial clicked at " + location);
	}

	@Override
	public void didDisplayInterstitial(String location) {
		Log.i("GsysChartboost", "Interstitial displayed at " + location);
	}

	/**
	 * As with interstitials, every More Apps request is allowed.
	 */
	@Override
	public boolean shouldRequestMoreApps(String location) {
		Log.i("GsysChartboost", "Should request More Apps at " + location + "?");
		return true;
	}

	@Override
	public void didCacheMoreApps(String location) {
		Log.i("GsysChartboost", "More Apps cached at " + location);
	}

	@Override
	public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
		Log.e("GsysChartboost", "More Apps failed to load at " + location + " with error: " + error.name());
	}

	@Override
	public void didDismissMoreApps(String location) {
		Log.i("GsysChartboost", "More Apps dismissed at " + location);
	}

	@Override
	public void didCloseMoreApps(String location) {
		Log.i("GsysChartboost", "More Apps closed at " + location);
	}

	@Override
	public void didClickMoreApps(String location) {
		Log.i("GsysChartboost", "More Apps clicked at " + location);
	}

	@Override
	public void didDisplayMoreApps(String location) {
		Log.i("GsysChartboost", "More Apps displayed at " + location);
	}

	/**
	 * The uri may arrive null and is then printed as the word null; error must not be null,
	 * because name() is called on it.
	 */
	@Override
	public void didFailToRecordClick(String uri, CBError.CBClickError error) {
		Log.e("GsysChartboost", "Failed to record click " + (uri == null ? "null" : uri) + ", error: " + error.name());
	}

	/**
	 * All three shouldDisplay answers are true, so any cached interstitial, More Apps page or
	 * rewarded video is allowed onto the screen.
	 */
	@Override
	public boolean shouldDisplayInterstitial(String location) {
		Log.i("GsysChartboost", "Should display interstitial at " + location + "?");
		return true;
	}

	@Override
	public boolean shouldDisplayMoreApps(String location) {
		Log.i("GsysChartboost", "Should display More Apps at " + location + "?");
		return true;
	}

	@Override
	public boolean shouldDisplayRewardedVideo(String location) {
		Log.i("GsysChartboost", "Should display rewarded video at " + location + "?");
		return true;
	}

	@Override
	public void didCacheRewardedVideo(String location) {
		Log.i("GsysChartboost", "Did cache rewarded video "+location);
	}

	/**
	 * Unlike the other failure callbacks, the error is concatenated directly, so its toString form
	 * is logged rather than name().
	 */
	@Override
	public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
		Log.e("GsysChartboost", "In play failed to load at " + location + ", with error: " + error);
	}

	@Override
	public void didDisplayRewardedVideo(String location) {
		Log.i("GsysChartboost", "Rewarded video displayed at " + location);
	}

	@Override
	public void didDismissRewardedVideo(String location) {
		Log.i("GsysChartboost", "Rewarded video dismissed at " + location);
	}

	@Override
	public void didCloseRewardedVideo(String location) {
		Log.i("GsysChartboost", "Rewarded video closed at " + location);
	}

	@Override
	public void didClickRewardedVideo(String location) {
		Log.i("GsysChartboost", "Rewarded video clicked at " + location);
	}

	/**
	 * The reward amount is only logged; nothing in this method grants a reward to the player.
	 */
	@Override
	public void didCompleteRewardedVideo(String location, int reward) {
		Log.i("GsysChartboost", "Rewarded video completed at " + location + "for reward: " + reward);
	}

	@Override
	public void didCacheInPlay(String location) {
		Log.i("GsysChartboost", "In Play loaded at " + location);
	}

	@Override
	public void willDisplayVideo(String location) {
		Log.i("GsysChartboost", "Will display rewarded video at " + location);
	}

}
