/*
 * Toggles the download: asks the service to continue when paused and to pause otherwise, then
 * flips the flag and button label through setPaused.
 */
package com.welvilio.expansion.downloader;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final PipeDownloaderActivity activity;

    PauseClickListener(PipeDownloaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.paused) {
            activity.downloaderService.requestContinueDownload();
        } else {
            activity.downloaderService.requestPauseDownload();
        }
        activity.setPaused(!activity.paused);
    }
}
