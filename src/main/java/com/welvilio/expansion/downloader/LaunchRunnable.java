/*
 * Starts the given intent from the activity, then finishes that activity without a transition
 * animation; non-empty intent extras are printed first.
 */
package com.welvilio.expansion.downloader;

import android.content.Intent;
import android.os.Bundle;

class LaunchRunnable implements Runnable {
    final PipeDownloaderActivity activity;
    final Intent intent;

    LaunchRunnable(PipeDownloaderActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        Bundle bundle = intent.getExtras();
        if (bundle != null && !bundle.isEmpty()) {
            System.out.println("Intent.extras = " + bundle);
        }
        this.activity.startActivity(intent);
        this.activity.finish();
        // Zero for both animations means no transition is shown.
        this.activity.overridePendingTransition(0, 0);
    }
}
