/*
 * Wraps the Chartboost SDK behind static calls. initialize starts the SDK with the app credentials
 * and stores the activity, and showPlacement maps two game placement names to SDK locations. The
 * lifecycle methods forward the host activity's events, so initialize must run first, since each
 * of them passes the stored activity.
 */
package com.welvilio.gsys;

import android.app.NativeActivity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;

public class ChartboostHelper {
	
	private static NativeActivity activity;
	public static ChartboostDelegate delegate = new ChartboostCallbacks();
	
	public static void initialize(NativeActivity nativeActivity, String appId, String appSignature)
	{
		Log.i("GsysChartboost", "Using Chartboost v" + Chartboost.getSDKVersion());
		Log.i("GsysChartboost", "Open: appId: "+appId);
   
		activity = nativeActivity;
       //configure Chartboost
       Chartboost.startWithAppId( activity, appId, appSignature);
       // With the SDK's own activity callbacks turned off, the host must forward its lifecycle
       // through the onStart to onDestroy methods below.
       Chartboost.setActivityCallbacks(false);
       Chartboost.setDelegate(delegate);
       Chartboost.setLoggingLevel(CBLogging.Level.ALL);
       Chartboost.onCreate(activity);
	}

	public static void showPlacement(String placement)
	{
       // With no network, nothing happens and nothing is logged; placement names other than
       // more_games and main_menu are also ignored.
       if ( Utils.TYPE_NOT_CONNECTED != Utils.getConnectivityStatus()) 
	   {
		   Log.i("GsysChartboost", "Content: placement: "+placement);
		   if(placement.equals("more_games"))
		   {
		   // The cache check only picks the log wording; the show call runs either way.
		   String logMsg = Chartboost.hasMoreApps("Default") ? "Loading More Apps From Cache" : "Loading More Apps";
		   Log.i("GsysChartboost", logMsg);
		   Chartboost.showMoreApps("Default");
		   }
		   else if(placement.equals("main_menu"))
		   {
		   String logMsg = Chartboost.hasInterstitial("Main Menu") ? "Loading Interstitial From Cache" : "Loading Interstitial";
		   Log.i("GsysChartboost", logMsg);
		   Chartboost.showInterstitial("Main Menu");
		   }
	   }
    }

	public static void onStart()
	{
       Chartboost.onStart(activity);
    }
   
	public static void onStop()
	{
       Chartboost.onStop(activity);
    }
	
	public static void onPause()
	{
		Chartboost.onPause(activity);
    }
	
	public static void onResume()
	{
		Chartboost.onResume(activity);
    }

	public static void onBackPressed()
	{
		Chartboost.onBackPressed();
    }

	public static void onDestroy()
	{
       Chartboost.onDestroy(activity);
    }
}
