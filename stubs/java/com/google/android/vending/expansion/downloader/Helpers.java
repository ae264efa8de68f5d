// Stand-in for the APK expansion downloader's helpers: expansion-file check, state texts and progress formatting.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class Helpers {

    /** The folder Utils.GetObbFileName uses: <external storage>/Android/obb/<package>. */
    static File obbDir(Context c) {
        return new File(Environment.getExternalStorageDirectory() + "/Android/obb/" + c.getPackageName());
    }

    public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File file = new File(obbDir(c), fileName);
        if (!file.isFile()) {
            return false;
        }
        if (file.length() == fileSize) {
            return true;
        }
        if (deleteFileOnMismatch) {
            file.delete();
        }
        return false;
    }

    public static int getDownloaderStringResourceIDFromState(int state) {
        switch (state) {
            case 1:
                return R.string.state_idle;
            case 2:
                return R.string.state_fetching_url;
            case 3:
                return R.string.state_connecting;
            case 4:
                return R.string.state_downloading;
            case 5:
                return R.string.state_completed;
            case 6:
                return R.string.state_paused_network_unavailable;
            case 7:
                return R.string.state_paused_by_request;
            case 8:
                return R.string.state_paused_wifi_disabled_need_cellular_permission;
            case 9:
                return R.string.state_paused_need_cellular_permission;
            case 10:
                return R.string.state_paused_wifi_disabled;
            case 11:
                return R.string.state_paused_need_wifi;
            case 12:
                return R.string.state_paused_roaming;
            case 13:
                return R.string.state_paused_network_setup_failure;
            case 14:
                return R.string.state_paused_sdcard_unavailable;
            case 15:
                return R.string.state_failed_unlicensed;
            case 16:
                return R.string.state_failed_fetching_url;
            case 17:
                return R.string.state_failed_sdcard_full;
            case 18:
                return R.string.state_failed_canceled;
            case 19:
                return R.string.state_failed;
            default:
                return R.string.state_unknown;
        }
    }

    /** Bytes per millisecond to kilobytes per second, e.g. 2.048f gives "2.00". */
    public static String getSpeedString(float bytesPerMillisecond) {
        // Always formats with Locale.US, so the decimal mark is always a dot. The library formats
        // with the device's default locale.
        return String.format(Locale.US, "%.2f", bytesPerMillisecond * 1000 / 1024);
    }

    /** "h:mm" from an hour up, else "m:ss": 3,900,000 ms gives "1:05", 75,000 ms gives "1:15". */
    public static String getTimeRemaining(long durationInMilliseconds) {
        long seconds = durationInMilliseconds / 1000;
        if (seconds >= 3600) {
            // The library formats with SimpleDateFormat as "HH:mm" or "mm:ss", which pads the
            // first field ("01:15") and wraps at 24 hours. This stub gives "1:15" and lets the
            // hours grow without limit.
            return String.format(Locale.US, "%d:%02d", seconds / 3600, (seconds / 60) % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** "x MB / y MB" with two decimals, 1 MB being 1,048,576 bytes. */
    public static String getDownloadProgressString(long overallProgress, long overallTotal) {
        return String.format(Locale.US, "%.2f MB / %.2f MB",
                overallProgress / 1048576.0, overallTotal / 1048576.0);
    }
}
