/*
 * Decides at startup whether the expansion files are present and either launches the app or shows
 * download progress. onCreate moves files out of an old internal folder, builds the views,
 * compares the asset manifest against storage and, when files are missing, asks the downloader
 * service to start. The service reports through the stub created in initViews, calling
 * onDownloadStateChanged and onDownloadProgress, and state 5 ends in launchApp. onStart and onStop
 * connect and disconnect that stub, and the pause button drives the service through
 * downloaderService, which only onServiceConnected sets.
 */
package com.welvilio.expansion.downloader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.welvilio.gsys.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.channels.FileChannel;
import java.util.Collection;
import java.util.HashSet;

/**
 * Checks the files listed in the asset manifest, downloads the expansion files
 * when they are missing and then starts the activity named by PP_LAUNCH_EXE.
 */
public class PipeDownloaderActivity
        extends Activity
        implements IDownloaderClient {

    /**
     * Main-thread handler that runs the delayed app launch.
     */
    protected final Handler handler = new Handler();
    /**
     * Views for downloading state
     */
    private View dashboardView;
    private TextView statusText;
    private TextView percentText;
    private TextView fractionText;
    private TextView speedText;
    private TextView timeRemainingText;
    private ProgressBar progressBar;
    /**
     * Connection point to the Downloader service
     */
    IDownloaderService downloaderService;
    /**
     * How the Activity interacts with the Downloader service
     */
    private IStub downloaderStub;
    /**
     * Pause/resume button
     */
    private Button pauseButton;
    /**
     * Last download state shown in the status text
     */
    private int downloadState;
    /**
     * True while the button offers resume; read by PauseClickListener and changed only through
     * setPaused.
     */
    boolean paused;
    /**
     * true once the Activity has been destroyed
     */
    private boolean destroyed;
    /**
     * Filled by checkFiles on every call; equal descriptors collapse, so re-reading the manifest
     * does not grow the set.
     */
    private Collection<AssetDescriptor> expectedFiles = new HashSet<AssetDescriptor>();

    /**
     * Updates the paused flag and the pause button label.
     */
    void setPaused(boolean isPaused) {
        paused = isPaused;
        int stringResourceID = isPaused ? StringRes.text_button_resume : StringRes.text_button_pause;
        pauseButton.setText(stringResourceID);
    }

    /**
     * Copies src into dst through file channels, creating parent folders first, and deletes src
     * only after both channels close; an IOException during the copy leaves src in place.
     */
    private void moveFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }

        if (!dst.exists()) {
            dst.createNewFile();
        }

        FileChannel inCh = null;
        FileChannel outCh = null;
        try {
            inCh = new FileInputStream(src).getChannel();
            outCh = new FileOutputStream(dst).getChannel();
            outCh.transferFrom(inCh, 0, inCh.size());
        } finally {
            if (inCh != null) {
                inCh.close();
            }
            if (outCh != null) {
                outCh.close();
            }
        }
        src.delete();
    }

    /**
     * Recursively moves src into dstDir under its own name: a folder becomes dstDir/name and each
     * child moves into it. Each call catches its own exceptions, so one failed file does not stop
     * its siblings; source folders themselves are not removed.
     */
    private void moveFiles(String src, String dstDir) {
        try {
            File from = new File(src);
            File to = new File(dstDir, from.getName());
            if (from.isDirectory()) {
                for (String child : from.list()) {
                    moveFiles(new File(from, child).getPath(), to.getPath());
                }
            } else {
                moveFile(from, to);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each manifest line holds the expected size, one separator character,
     * a '/' and then the file path.
     */
    static void parseManifest(Collection<AssetDescriptor> dst, Reader in)
            throws IOException {
        BufferedReader bin = new BufferedReader(in);
        String line;
        while ((line = bin.readLine()) != null) {
            line = line.trim();

            // Example: "1024 /obb/main.obb" has '/' at index 5, so the path is "obb/main.obb" and
            // the size is the text before index 4, "1024". A line without '/', or with a
            // non-numeric size, throws and ends the parse.
            int sepidx = line.indexOf('/');
            String file = line.substring(sepidx + 1);

            AssetDescriptor ad = new AssetDescriptor();
            ad.size = Long.parseLong(line.substring(0, sepidx - 1));
            ad.file = new File(file);
            Log.i("GsysDownloader", ad.toString());
            dst.add(ad);
        }
    }

    /**
     * Reads the asset manifest and checks that every listed file exists with
     * the expected size.
     *
     * @return true if all listed files are present
     */
    boolean checkFiles() {

        // The manifest is read from the app assets on every call; a missing or malformed manifest
        // is printed and checking goes on with whatever was parsed, so an empty set yields true.
        try (Reader in = new InputStreamReader(this.getAssets().open("fsExtra.manifest"))) {
            parseManifest(this.expectedFiles, in);
        } catch (Exception e) {
            System.err.println(e);
        }

        for (AssetDescriptor ad: this.expectedFiles) {
            // The first file that is absent or has a different size returns false.
            if (!Helpers.doesFileExist(this, ad.file.toString(), ad.size, false))
                return false;
        }

        return true;
    }

    private void initViews() {
        // The stub must exist before onStart can connect it; it routes service callbacks to this
        // activity.
        downloaderStub = DownloaderClientMarshaller.CreateStub(this, PipeDownloaderService.class);
        setContentView(LayoutRes.main);
        progressBar = findViewById(IdRes.progressBar);
        statusText = findViewById(IdRes.statusText);
        fractionText = findViewById(IdRes.progressAsFraction);
        percentText = findViewById(IdRes.progressAsPercentage);
        speedText = findViewById(IdRes.progressAverageSpeed);
        timeRemainingText = findViewById(IdRes.progressTimeRemaining);
        dashboardView = findViewById(IdRes.downloaderDashboard);
        pauseButton = findViewById(IdRes.pauseButton);
        pauseButton.setOnClickListener(new PauseClickListener(this));
    }

    private void updateStatus(int newState) {
        if (downloadState != newState) {
            downloadState = newState;
            // The stored state stays newState, but while Utils reports no connection the text for
            // state 10 is shown instead. A repeated state returns early, so a connectivity change
            // alone does not refresh the text.
            if (Utils.TYPE_NOT_CONNECTED == Utils.getConnectivityStatus()) {
                newState = 10;
            }
            statusText.setText(Helpers.getDownloaderStringResourceIDFromState(newState));
        }
    }

    private void launchApp() {
        Intent intent = new Intent();
        // The target class comes from the PP_LAUNCH_EXE activity string; the splash stays up for
        // PP_LAUNCH_DELAY milliseconds before LaunchRunnable starts the class and finishes this
        // activity.
        String className = Utils.GetActivityString(this, "PP_LAUNCH_EXE");

        intent.setClassName(this, className);
        setContentView(Utils.createSplash(this, DrawableRes.logo));
        handler.postDelayed(new LaunchRunnable(this, intent), Utils.GetActivityInt(this, "PP_LAUNCH_DELAY"));
    }

    /**
     * Moves files from an old folder in internal storage to the external files directory.
     */
    private void migrateFiles() {
        Context context = this.getApplicationContext();
        String dst = context.getExternalFilesDir(null).getAbsolutePath();
        // The fixed folder keeps its name under the external files root, so a file a.dat inside it
        // ends up at externalRoot/folder/a.dat.
        String src = context.getFilesDir().getAbsolutePath() + "/AcmeGames";
        if (new File(src).exists()) {
            moveFiles(src, dst);
        }
    }

    @Override
    public void onDownloadStateChanged(int newState) {
        // choose dashboard visibility, progress style and pause button state per download state
        int visibility = View.VISIBLE;
        boolean indeterminate;
        boolean statusChanged;
        // Called before the switch so the status text also updates for state 5, which returns
        // before the view changes below.
        updateStatus(newState);
        switch (newState) {

            // States 1 to 3 spin the bar and state 4 shows real progress; both leave the button
            // offering pause.
            case 1:
            case 2:
            case 3:
                indeterminate = true;
                statusChanged = false;
                break;
            case 4:
                indeterminate = false;
                statusChanged = false;
                break;

            case 5: // download finished, start the app
                launchApp();
                return;

            // States 8 and 9 hide the dashboard; these, the states listed next and any unlisted
            // state set the button to resume.
            case 8:
            case 9:
                visibility = View.GONE;
                indeterminate = false;
                statusChanged = true;
                break;

            case 7:
            case 12:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
                indeterminate = false;
                statusChanged = true;
                break;
            default:
                indeterminate = true;
                statusChanged = true;
                break;
        }
        if (dashboardView.getVisibility() != visibility) {
            dashboardView.setVisibility(visibility);
        }
        progressBar.setIndeterminate(indeterminate);
        // statusChanged doubles as the paused flag, so the button label follows the state chosen
        // above.
        setPaused(statusChanged);
    }

    @Override
    public void onServiceConnected(Messenger m) {
        // Sets downloaderService, which PauseClickListener needs, and registers the stub messenger
        // so the service sends updates here.
        downloaderService = DownloaderServiceMarshaller.CreateProxy(m);
        downloaderService.onClientUpdated(downloaderStub.getMessenger());
    }

    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {

        speedText.setText(getString(StringRes.kilobytes_per_second, Helpers.getSpeedString(progress.mCurrentSpeed)));
        timeRemainingText.setText(getString(StringRes.time_remaining, Helpers.getTimeRemaining(progress.mTimeRemaining)));

        // Shifting right by 8 divides byte counts by 256 so they fit the bar's int range:
        // 1,000,000,000 bytes gives a max of 3,906,250. The percentage uses the full longs, so
        // 250,000,000 of 1,000,000,000 shows 25%; mOverallTotal must be nonzero for that division.
        progressBar.setMax((int) (progress.mOverallTotal >> 8));
        progressBar.setProgress((int) (progress.mOverallProgress >> 8));
        percentText.setText(Long.toString(progress.mOverallProgress * 100 / progress.mOverallTotal) + "%");

        String total = Helpers.getDownloadProgressString(progress.mOverallProgress, progress.mOverallTotal);
        fractionText.setText(total);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        migrateFiles();

        // Window features must be requested before initViews calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initViews();

        // Missing or wrongly sized files lead to a download request; otherwise the app launches at
        // once.
        boolean validFiles = checkFiles();
        if (!validFiles) {
            try {
                Intent launchIntent = getIntent();
                Intent intentToLaunchThisActivityFromNotification =
                        new Intent(this, getClass());
                intentToLaunchThisActivityFromNotification.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Copies the action and categories of the launch intent so the reopened activity
                // matches how it was first started.
                intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());

                if (launchIntent.getCategories() != null) {
                    for (String category : launchIntent.getCategories()) {
                        intentToLaunchThisActivityFromNotification.addCategory(category);
                    }
                }

                // PendingIntent that reopens this activity
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(
                                this, 0, intentToLaunchThisActivityFromNotification,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                // Request to start the download
                int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pendingIntent, PipeDownloaderService.class);

                Log.d("GsysDownloader", "startResult: " + startResult);
                // 0 means no download is required
                if (startResult != 0) {
                    // The DownloaderService has started downloading the files,
                    // show progress
                    initViews();
                    return;
                }
                // otherwise, download not needed so we fall through to
                // starting the app
            } catch (PackageManager.NameNotFoundException e) {
                // A lookup failure falls through to launchApp as if no download were needed.
                Log.e("GsysDownloader", "Cannot find own package! MAYDAY!");
                e.printStackTrace();
            }
        }
        launchApp();
    }

    @Override
    protected void onDestroy() {
        this.destroyed = true;
        super.onDestroy();
        // Releases the splash that launchApp built for the same drawable.
        Utils.destroySplash(this, DrawableRes.logo);
    }

    @Override
    protected void onStart() {
        // checkFiles re-reads the manifest here, and only while files are missing is this activity
        // registered with Utils.
        if (!checkFiles()) {
            Utils.SetCurrentActivity(this);
        }
        // Connected on every start and disconnected in onStop, so service callbacks arrive only
        // between the two.
        if (null != downloaderStub) {
            downloaderStub.connect(this);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (null != downloaderStub) {
            downloaderStub.disconnect(this);
        }
        super.onStop();
    }

}
