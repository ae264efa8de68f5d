// Stand-in for the APK expansion downloader's client side: the stub that binds the service and hands its messages to the client, and the service start.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class DownloaderClientMarshaller {
    /** arg1 is the new state. */
    public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
    /** data holds the PARAM_ values of a DownloadProgressInfo. */
    public static final int MSG_ONDOWNLOADPROGRESS = 11;
    public static final String PARAM_OVERALL_TOTAL = "overall_total";
    public static final String PARAM_OVERALL_PROGRESS = "overall_progress";
    public static final String PARAM_TIME_REMAINING = "time_remaining";
    public static final String PARAM_CURRENT_SPEED = "current_speed";

    /** The extra of the service's start Intent that holds the client's PendingIntent. */
    public static final String EXTRA_PENDING_INTENT = "pending_intent";

    public static final int NO_DOWNLOAD_REQUIRED = 0;
    /**
     * The library also has a LVL_CHECK_REQUIRED result, which this stub never returns.
     */
    public static final int DOWNLOAD_REQUIRED = 1;

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass) {
        // Messages always go to the main looper; the library's stub handles them on the looper of
        // the thread that created it.
        final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ONDOWNLOADSTATE_CHANGED:
                        client.onDownloadStateChanged(msg.arg1);
                        return true;
                    case MSG_ONDOWNLOADPROGRESS:
                        Bundle b = msg.getData();
                        client.onDownloadProgress(new DownloadProgressInfo(
                                b.getLong(PARAM_OVERALL_TOTAL), b.getLong(PARAM_OVERALL_PROGRESS),
                                b.getLong(PARAM_TIME_REMAINING), b.getFloat(PARAM_CURRENT_SPEED)));
                        return true;
                    // The library's stub also handles a service-connected message; here any other
                    // message is left unhandled.
                    default:
                        return false;
                }
            }
        });
        final Messenger messenger = new Messenger(handler);

        return new IStub() {
            private boolean bound;

            private final ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    if (binder != null) {
                        client.onServiceConnected(new Messenger(binder));
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };

            @Override
            public Messenger getMessenger() {
                return messenger;
            }

            @Override
            public void connect(Context c) {
                bound = c.bindService(new Intent(c, serviceClass), connection, Context.BIND_AUTO_CREATE);
            }

            @Override
            public void disconnect(Context c) {
                if (bound) {
                    c.unbindService(connection);
                    bound = false;
                }
            }
        };
    }

    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        // Decides only from a state saved in shared preferences; the library checks its download
        // database and the expansion files on disk.
        if (isDownloadCompleted(context)) {
            return NO_DOWNLOAD_REQUIRED;
        }
        Intent service = new Intent(context, serviceClass);
        service.putExtra(EXTRA_PENDING_INTENT, notificationClient);
        context.startService(service);
        return DOWNLOAD_REQUIRED;
    }

    /** Used by the retry alarm's receiver: passes on the PendingIntent the alarm's Intent carries. */
    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
            Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        if (isDownloadCompleted(context)) {
            return NO_DOWNLOAD_REQUIRED;
        }
        Intent service = new Intent(context, serviceClass);
        PendingIntent pending = notificationClient.getParcelableExtra(EXTRA_PENDING_INTENT);
        if (pending != null) {
            service.putExtra(EXTRA_PENDING_INTENT, pending);
        }
        context.startService(service);
        return DOWNLOAD_REQUIRED;
    }

    private static boolean isDownloadCompleted(Context context) {
        return context.getSharedPreferences(DownloaderService.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(DownloaderService.PREF_STATE, DownloaderService.STATE_IDLE) == DownloaderService.STATE_COMPLETED;
    }
}
