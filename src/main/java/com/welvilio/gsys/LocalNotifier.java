/*
 * Schedules and cancels one-shot alarms that broadcast to AlarmReceiver with a title, text and
 * icons, keyed by a mask string. Each alarm's identity comes from the mask alone, so scheduling
 * the same mask again replaces its pending alarm, and cancel needs only the mask.
 */
package com.welvilio.gsys;

import android.app.AlarmManager;
import android.app.NativeActivity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Calendar;

public class LocalNotifier {

	NativeActivity	activity;
	String			tag = "GsysNotifier";
	int 			icon;
	int 			iconLarge;
	
	public LocalNotifier(NativeActivity nativeActivity, int res, int resLarge)
	{
		activity = nativeActivity;
		icon = res;
		iconLarge = resLarge;
	}
	
	Intent createIntent(String title, String text, String mask)
	{
		Intent intent = new Intent(activity.getApplicationContext(), AlarmReceiver.class);
		intent.putExtra("title", title);
		intent.putExtra("text", text);
		intent.putExtra("mask", mask );
		intent.putExtra("icon", icon );
		intent.putExtra("iconLarge", iconLarge );
		// The mask goes into both the data URI and the action. These take part in Intent equality
		// while extras do not, so PendingIntents for different masks stay separate even though
		// they share request code 1.
		intent.setData(Uri.parse("custom://" + mask));
		intent.setAction(mask);
		return intent;
	}
	
	// cancels the alarm of every mask listed in the NOTIF_MASK meta-data
	public void cancelAll()
	{
		String mask = Utils.GetApplicationString( activity, "NOTIF_MASK" );
		if ( null != mask )
		{
			String[] masks = mask.split(" ");
			for ( String m: masks)
			{
				cancel(m);
			}
		}
	}
	
	public void schedule(int delay, String title, String text, String mask)
	{
		// Set the alarm with receiver
		Calendar cal = Calendar.getInstance();
		// The delay is in seconds from the current wall-clock time; for example, a delay of 3600
		// fires one hour from now and wakes the device if it is asleep.
		cal.add(Calendar.SECOND, delay);

		Intent intent = createIntent(title, text, mask);
		
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) activity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
	}

	public void cancel(String mask)
	{
		// Title and text are left empty because extras do not affect which PendingIntent is
		// matched.
		Intent intent = createIntent("", "", mask);
		
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) activity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

		am.cancel(pendingIntent);
	}
}
