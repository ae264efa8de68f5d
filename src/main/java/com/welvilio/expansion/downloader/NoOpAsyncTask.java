/*
 * Background task whose AsyncTask hooks forward to overridable methods: runTask returns true,
 * while onResult and onProgressValues do nothing unless a subclass overrides them.
 */
package com.welvilio.expansion.downloader;

import android.os.AsyncTask;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

class NoOpAsyncTask extends AsyncTask<Object, DownloadProgressInfo, Boolean> {

    @Override
    protected Boolean doInBackground(Object... params) {
        return runTask(params);
    }

    protected Boolean runTask(Object... params) {
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread with the value runTask returned.
        onResult(result);
    }

    protected void onResult(Boolean result) {
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(DownloadProgressInfo... progress) {
        onProgressValues(progress);
    }

    protected void onProgressValues(DownloadProgressInfo... progress) {
    }
}
