/*
 * Starts the com.playhaven.android library with an app token and secret, and launches a
 * full-screen activity for a named placement when a network is present.
 */
package com.welvilio.gsys;

import android.app.NativeActivity;
import android.util.Log;

import com.playhaven.android.view.FullScreen;

public class UpsightHelper {

	public static void Open(NativeActivity nativeActivity, String appToken, String secret)
	{
		try
		{
			Log.d("GsysUpsight", String.format("OPEN: app_token: %s", appToken));
			com.playhaven.android.e.a(nativeActivity.getApplicationContext(), appToken, secret);
		} catch (com.playhaven.android.h e) { Log.d("GsysUpsight", String.format("PlayHavenException: %s", e.toString())); }

		// This runs even when the start call above threw, because that exception is only logged.
		com.playhaven.android.c.i placement = new com.playhaven.android.c.i();
		placement.e(nativeActivity.getApplicationContext());
	}

	public static void Content(NativeActivity nativeActivity, String placement)
	{
		// When offline, nothing is started or logged.
		if (Utils.TYPE_NOT_CONNECTED != Utils.getConnectivityStatus())
		{
			Log.d("GsysUpsight", "CONTENT: " + placement);
			nativeActivity.startActivity(FullScreen.a(nativeActivity.getApplicationContext(), placement, 0));
		}
	}
}
