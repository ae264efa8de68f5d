/*
 * Posts a notification when a broadcast arrives. The title, text, tag and two icon resource IDs
 * come from the intent extras. On Android O and later a notification channel is registered first,
 * and tapping the notification opens the app's launcher activity.
 */
package com.welvilio.gsys;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {

    String tag = "GsysAlarmReceiver";
    /**
     * The channel created below and the builder share this ID. They must use the same string for
     * the notification to go into that channel on Android O and later.
     */
    String channelId = "FullPipe";
    NotificationChannel channel;
    
	@Override
	public void onReceive(Context context, Intent intent) {
    	Bundle bundle = intent.getExtras();
    	String title = bundle.getString("title");
    	String text = bundle.getString("text");
    	String mask = bundle.getString("mask");
    	int icon = bundle.getInt ("icon");
    	int iconLarge = bundle.getInt ("iconLarge");
    	
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The null check only skips creation within this receiver instance.
        // createNotificationChannel with an ID that already exists does not add a second channel.
        if ((channel == null) && (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)) {
		channel = new NotificationChannel(channelId, "Full Pipe",
			                       NotificationManager.IMPORTANCE_DEFAULT);
		notificationManager.createNotificationChannel(channel);
        }

        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        // Builds the intent the home-screen launcher would use, so a tap brings up the app's main
        // activity.
        Intent mainIntent = packageManager.getLaunchIntentForPackage(packageName);
            
        PendingIntent pendingIntent = PendingIntent.getActivity (context, 0, mainIntent, 0);
            
        long when = System.currentTimeMillis();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
            
        Resources res = context.getResources();
        Bitmap largeIcon = BitmapFactory.decodeResource(res, iconLarge);
            
        notificationBuilder.setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL).setWhen(when).setSmallIcon(icon).setLargeIcon(largeIcon).setTicker(title).setContentTitle(title).setContentText(text).setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS).setContentIntent(pendingIntent);
        // Notifications are keyed by tag plus ID, and the ID is fixed at 1. A second alarm with
        // the same mask replaces the earlier notification, while alarms with different masks
        // stack.
        notificationManager.notify (mask, 1, notificationBuilder.build());
	}
	
    
}
