package com.welvilio.expansion.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * Alarm receiver that starts the downloader service again if a download is
 * still required.
 */
public class PipeAlarmReceiver extends BroadcastReceiver {

    /**
     * Restarts PipeDownloaderService when the files are still needed. A NameNotFoundException is
     * only printed.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, PipeDownloaderService.class);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
