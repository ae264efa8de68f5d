/*
 * Drives the PipeDownloaderActivity launcher under Robolectric. With a correctly sized expansion
 * file it shows a splash and then starts MainActivity; with a wrong size it starts
 * PipeDownloaderService and shows the download dashboard. Tests that need the service call
 * runDownloadService after create, which is when the launcher asks for the service, and before
 * start, so the binding is ready when the rest of the lifecycle runs. Other tests check the
 * progress texts and bar, the move of old internal files to external storage, and that the retry
 * alarm starts the service again.
 */
package com.welvilio.expansion.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.welvilio.fullpipe.MainActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The expansion file that fsExtra.manifest lists, written with the given size. */
    private void placeExpansionFile(long size) throws Exception {
        // The obb folder for this package on shared storage, with the main.<version>.<package>.obb
        // naming of APK expansion files at version 1.
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName());
        dir.mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(new File(dir, "main.1." + app.getPackageName() + ".obb"), "rw")) {
            // Only the length matters: the launcher judges the file by its size, so 185 bytes
            // passes and 184 counts as missing.
            f.setLength(size);
        }
    }

    private ActivityController<PipeDownloaderActivity> launch() {
        // Uses the package's launch intent, so the activity gets the same intent as when started
        // from the home screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(PipeDownloaderActivity.class, intent);
    }

    /** Starts the service the launcher asked for and readies its binding, as the host does. */
    private void runDownloadService() {
        // The launcher's create step must already have asked for the service; this fails if it
        // asked for any other component.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PipeDownloaderService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) means no flags and start ID 1.
        PipeDownloaderService service = Robolectric.buildService(PipeDownloaderService.class, started).create().startCommand(0, 1).get();
        // Registers this service instance's binder, so a later bindService from the launcher
        // connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PipeDownloaderService.class), service.onBind(started));
    }

    @Test
    public void filesPresentShowSplashThenStartTheGame() throws Exception {
        // 185 bytes is the size the launcher accepts as a complete file.
        placeExpansionFile(185);
        PipeDownloaderActivity launcher = launch().setup().get();

        ImageView splash = launcher.findViewById(DrawableRes.logo);
        assertNotNull(splash.getDrawable());
        // Nothing is started yet: the splash comes first.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Advancing the main looper by 2000 ms runs the delayed start of MainActivity, after which
        // the launcher finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void missingFileDownloadsAndShowsTheRefusalWithResume() throws Exception {
        placeExpansionFile(184); // a wrong size counts as missing
        // Only create here: the service must be started and bound before start and resume.
        ActivityController<PipeDownloaderActivity> controller = launch().create();
        runDownloadService();
        PipeDownloaderActivity launcher = controller.start().resume().visible().get();
        // Runs the callbacks the service posted, so the status text and button reflect its state.
        shadowOf(Looper.getMainLooper()).idle();

        for (int id : Arrays.asList(IdRes.downloaderDashboard, IdRes.progressBar, IdRes.progressAsFraction, IdRes.progressAsPercentage,
                IdRes.progressAverageSpeed, IdRes.progressTimeRemaining)) {
            assertNotNull(launcher.findViewById(id));
        }
        TextView status = launcher.findViewById(IdRes.statusText);
        TextView button = launcher.findViewById(IdRes.pauseButton);
        // Compared through the library's state-to-string lookup, so the expected text follows its
        // resources rather than a literal.
        assertEquals(app.getString(Helpers.getDownloaderStringResourceIDFromState(15)), status.getText().toString());
        assertEquals("Resume", button.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        button.performClick(); // Resume: continue, and the label turns to Pause until the service answers
        // The second click lands on the Pause label and sends a pause request.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Requests in order: start and client from the setup, then continue and pause from the two
        // clicks.
        assertEquals(Arrays.asList("start", "client", "continue", "pause"), DownloaderService.getRequests());
        assertEquals(app.getString(Helpers.getDownloaderStringResourceIDFromState(7)), status.getText().toString());
        // Once the service answers, the label is back to Resume.
        assertEquals("Resume", button.getText().toString());
    }

    @Test
    public void offlineDashboardShowsTheNoNetworkState() {
        ActivityController<PipeDownloaderActivity> controller = launch().create();
        runDownloadService();
        // With no active network set before start, the status must show the text for state 10.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        PipeDownloaderActivity launcher = controller.start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView status = launcher.findViewById(IdRes.statusText);
        assertEquals(app.getString(Helpers.getDownloaderStringResourceIDFromState(10)), status.getText().toString());
    }

    @Test
    public void progressShowsSpeedTimePercentFractionAndBar() {
        PipeDownloaderActivity launcher = launch().setup().get();
        // Total 3<<30 = 3,221,225,472 bytes, done 3<<28 = 805,306,368, a quarter; 90,000 ms remain
        // at speed 2.048.
        DownloadProgressInfo info = new DownloadProgressInfo(3L << 30, 3L << 28, 90_000, 2.048f);

        launcher.onDownloadProgress(info);

        assertEquals(app.getString(StringRes.kilobytes_per_second, Helpers.getSpeedString(2.048f)),
                ((TextView) launcher.findViewById(IdRes.progressAverageSpeed)).getText().toString());
        assertEquals(app.getString(StringRes.time_remaining, Helpers.getTimeRemaining(90_000)),
                ((TextView) launcher.findViewById(IdRes.progressTimeRemaining)).getText().toString());
        // 805,306,368 × 100 / 3,221,225,472 = 25.
        assertEquals("25%", ((TextView) launcher.findViewById(IdRes.progressAsPercentage)).getText().toString());
        assertEquals(Helpers.getDownloadProgressString(3L << 28, 3L << 30),
                ((TextView) launcher.findViewById(IdRes.progressAsFraction)).getText().toString());
        ProgressBar bar = launcher.findViewById(IdRes.progressBar);
        // The bar counts in 256-byte units, since 3,221,225,472 exceeds int range: 3,221,225,472 /
        // 256 = 12,582,912 and 805,306,368 / 256 = 3,145,728.
        assertEquals(12_582_912, bar.getMax());
        assertEquals(3_145_728, bar.getProgress());
    }

    @Test
    public void oldFilesMoveToTheExternalFolderWithTheirTree() throws Exception {
        // A file nested in subfolders under the internal files folder, to check the tree is kept.
        File old = new File(app.getFilesDir(), "AcmeGames/saves/slot1.dat");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "level 7".getBytes());

        // Creating the launcher is enough to trigger the move.
        launch().create();

        File moved = new File(app.getExternalFilesDir(null), "AcmeGames/saves/slot1.dat");
        assertEquals("level 7", new String(Files.readAllBytes(moved.toPath())));
        // The move removes the source file.
        assertFalse(old.exists());
    }

    @Test
    public void retryAlarmStartsTheDownloadServiceAgain() {
        launch().create();
        runDownloadService();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The alarm's PendingIntent must target PipeAlarmReceiver.
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(PipeAlarmReceiver.class.getName(), alarm.getComponent().getClassName());

        // Calling onReceive with the saved intent plays the part of the alarm firing.
        new PipeAlarmReceiver().onReceive(app, alarm);

        assertEquals(PipeDownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
