// Stand-in for the APK expansion downloader's service: asks the licence server (which refuses), reports its state to the client and sets a retry alarm.
package com.google.android.vending.expansion.downloader.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;

import java.util.ArrayList;
import java.util.List;

public abstract class DownloaderService extends Service {
    private static final String TAG = "DownloaderService";

    public static final int STATE_IDLE = 1;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_PAUSED_BY_REQUEST = 7;
    public static final int STATE_FAILED_UNLICENSED = 15;

    /** Where the state is kept, so startDownloadServiceIfRequired can see a completed download. */
    public static final String PREFS_NAME = "com.google.android.vending.expansion.downloader";
    public static final String PREF_STATE = "state";

    public static final long RETRY_DELAY_MS = 30_000;

    // What the service received, readable by a test or the start; cleared when a service is created.
    private static final List<String> requests = new ArrayList<String>();
    private static String lastPublicKey;
    private static int currentState = STATE_IDLE;

    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only client-update, pause and continue are handled. Abort, download-state and
            // download-flag messages, which the library's service acts on, return false here.
            switch (msg.what) {
                case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
                    requests.add("client");
                    client = msg.replyTo;
                    sendState();
                    return true;
                case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE_DOWNLOAD:
                    requests.add("pause");
                    setState(STATE_PAUSED_BY_REQUEST);
                    return true;
                case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD:
                    requests.add("continue");
                    // Continue asks the licence server again instead of resuming a download.
                    // Because LicenceServer refuses, the state goes straight back to
                    // failed-unlicensed.
                    askLicence();
                    return true;
                default:
                    return false;
            }
        }
    });
    private final Messenger messenger = new Messenger(handler);
    private Messenger client;
    private PendingIntent clientIntent;

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    /** The requests in order: "start", "client", "pause", "continue". */
    public static List<String> getRequests() {
        return new ArrayList<String>(requests);
    }

    public static String getLastPublicKey() {
        return lastPublicKey;
    }

    public static int getCurrentState() {
        return currentState;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        requests.clear();
        lastPublicKey = null;
        currentState = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getInt(PREF_STATE, STATE_IDLE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requests.add("start");
        if (intent != null) {
            PendingIntent pending = intent.getParcelableExtra(DownloaderClientMarshaller.EXTRA_PENDING_INTENT);
            if (pending != null) {
                clientIntent = pending;
            }
        }
        askLicence();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private void askLicence() {
        lastPublicKey = getPublicKey();
        // Nothing is ever downloaded. The library fetches the expansion file list from the licence
        // server and downloads the files, but this stub only logs the refusal, reports
        // STATE_FAILED_UNLICENSED and sets a retry alarm.
        if (!LicenceServer.allows(getPackageName(), lastPublicKey, getSALT())) {
            Log.w(TAG, "the licence server refused the expansion files");
            setState(STATE_FAILED_UNLICENSED);
            scheduleRetry();
        }
    }

    private void scheduleRetry() {
        Intent retry = new Intent();
        retry.setClassName(this, getAlarmReceiverClassName());
        if (clientIntent != null) {
            retry.putExtra(DownloaderClientMarshaller.EXTRA_PENDING_INTENT, clientIntent);
        }
        PendingIntent operation = PendingIntent.getBroadcast(this, 0, retry, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + RETRY_DELAY_MS, operation);
    }

    private void setState(int state) {
        currentState = state;
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putInt(PREF_STATE, state).apply();
        sendState();
    }

    private void sendState() {
        if (client == null) {
            return;
        }
        try {
            client.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, currentState, 0));
        } catch (RemoteException e) {
            Log.w(TAG, "the client is gone", e);
            client = null;
        }
    }
}
