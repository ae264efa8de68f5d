/*
 * Calls CppToJava the way the engine does and checks each effect through Robolectric shadows.
 * Covered are notification alarms and their receiver, the web view and link intents, fetching an
 * image and scaling it to raw pixels, the soft keyboard, toasts, display and manifest queries, the
 * network check with its optional popup, the analytics calls, and reading entries from the main
 * expansion zip. Each test starts from the fresh game GameHarness builds; restartWithObb rebuilds
 * it after writing the expansion file, because the game looks for that file when it starts.
 */
package com.welvilio.gsys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.a.a.a_2;
import com.welvilio.expansion.downloader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends GameHarness {
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /**
     * The bridge uses the notification mask as the alarm's action; sorting makes the list
     * independent of the order alarms were set.
     */
    private List<String> alarmMasks() {
        List<String> masks = new ArrayList<>();
        for (ScheduledAlarm a : alarms().getScheduledAlarms()) masks.add(shadowOf(a.operation).getSavedIntent().getAction());
        masks.sort(null);
        return masks;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void goOffline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void notificationsAlarmPostAndCancelByMask() {
        // before and after bracket the calls, so trigger times can be checked without knowing the
        // exact clock.
        long before = System.currentTimeMillis();
        bridge.CreateNotification(60, "Bonus", "Your daily bonus", "daily_bonus");
        bridge.CreateNotification(3600, "Miss you", "Come back", "come_back");
        long after = System.currentTimeMillis();

        assertEquals(List.of("come_back", "daily_bonus"), alarmMasks());
        for (ScheduledAlarm a : alarms().getScheduledAlarms()) {
            // Seconds times 1000: 60 s gives 60,000 ms and 3600 s gives 3,600,000 ms.
            long delay = "daily_bonus".equals(shadowOf(a.operation).getSavedIntent().getAction()) ? 60_000 : 3_600_000;
            assertEquals(AlarmManager.RTC_WAKEUP, a.type);
            // Trigger time is call time plus delay, so it must lie between before + delay and
            // after + delay.
            assertTrue(a.triggerAtTime >= before + delay && a.triggerAtTime <= after + delay);
            // Fires each alarm by hand, which must post its notification.
            new AlarmReceiver().onReceive(app, shadowOf(a.operation).getSavedIntent());
        }

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        String[][] expected = {{"daily_bonus", "Bonus", "Your daily bonus"}, {"come_back", "Miss you", "Come back"}};
        for (String[] e : expected) {
            // Each notification is posted with its mask as tag and ID 1, so both exist side by
            // side despite the shared ID.
            Notification n = shadowOf(nm).getNotification(e[0], 1);
            assertEquals(e[1], n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(e[2], n.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(com.absolutist.fullpipe.R.drawable.ic_white_notify, n.getSmallIcon().getResId());
            assertNotNull(n.getLargeIcon());
        }

        // Cancelling one mask removes only that alarm.
        bridge.CancelNotification("daily_bonus");
        assertEquals(List.of("come_back"), alarmMasks());

        bridge.CreateNotification(60, "Bonus", "Your daily bonus", "daily_bonus");
        // Clears every alarm, including the one just set again.
        bridge.CancelAllNotifications();
        assertTrue(alarmMasks().isEmpty());
    }

    @Test
    public void showWebViewLoadsTheUrlAndCloseFinishes() {
        String url = "https://example.com/news";
        bridge.ShowWebView(url);

        // The bridge opens WebViewActivity with the address in the "URL" extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("URL"));

        // Builds the web activity from that very intent to check it loads the address and that the
        // close button finishes it.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView view = web.findViewById(R.id.webView1);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.close_btn).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void openLinkStartsAViewIntent() {
        bridge.OpenLink("https://example.com/more-games?ref=game");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/more-games?ref=game"), started.getData());
    }

    @Test
    public void imageDataIsTheFetchedImageScaled() throws Exception {
        // 2x1: red | blue; scaled to 4x2 without filtering, the left half is red and the right blue.
        Bitmap src = Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888);
        // Saved as PNG to a temp file so the bridge fetches it through a file: URI like any other
        // address.
        File png = File.createTempFile("image", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        byte[] pixels = bridge.GetImageData(png.toURI().toString(), 4, 2);

        // 4 × 2 pixels × 4 bytes each = 32 bytes.
        assertEquals(4 * 2 * 4, pixels.length);
        Bitmap back = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // copyPixelsFromBuffer reads bytes in the bitmap's own layout, so the pixel checks confirm
        // the bridge returned them in that order.
        back.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        assertEquals(Color.RED, back.getPixel(0, 0));
        assertEquals(Color.RED, back.getPixel(1, 1));
        assertEquals(Color.BLUE, back.getPixel(2, 0));
        assertEquals(Color.BLUE, back.getPixel(3, 1));
    }

    @Test
    public void imageDataIsNullForABadUrl() {
        // A string that is not a URL and a URI of a missing file both give null.
        assertNull(bridge.GetImageData("not a url", 4, 4));
        assertNull(bridge.GetImageData(new File("/no/such/image.png").toURI().toString(), 4, 4));
    }

    @Test
    public void keyboardShowsOnceAndHides() {
        InputMethodManager imm = app.getSystemService(InputMethodManager.class);
        bridge.ShowKeyBoard();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // A second Show must not toggle the keyboard away.
        bridge.ShowKeyBoard(); // already shown: stays shown
        assertTrue(shadowOf(imm).isSoftInputVisible());
        bridge.HideKeyBoard();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        bridge.ShowKeyBoard();
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void alertDialogShowsTheText() {
        bridge.AlertDialog("Level saved");
        // The text appears as a toast, which shows only after the main looper runs.
        idle();
        assertEquals("Level saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void queriesAnswerFromDisplayManifestActivityAndNetwork() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        shadowOf(display).setXdpi(401f);
        shadowOf(display).setYdpi(403.5f);
        // getDpi gives the larger of xdpi and ydpi: 401 against 403.5 gives 403.5, and raising
        // xdpi to 440 gives 440.
        assertEquals(403.5f, bridge.getDpi(), 0f);
        shadowOf(display).setXdpi(440f);
        assertEquals(440f, bridge.getDpi(), 0f);

        // Values come from the app's manifest meta-data; a key that is absent gives null.
        assertEquals("flurry_key_placeholder", bridge.GetMetaDataString("FlurryKEY"));
        assertEquals("daily_bonus come_back", bridge.GetMetaDataString("NOTIF_MASK"));
        assertNull(bridge.GetMetaDataString("NO_SUCH_KEY"));
        assertTrue(bridge.IsExternalPath());

        assertTrue(bridge.CheckInternetConnection(true));
        idle();
        // Online, no popup appears even though the call asked for one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineCheckIsFalseAndShowsThePopupOnlyWhenAsked() {
        goOffline();

        // Offline with false: the result is false and no popup appears.
        assertFalse(bridge.CheckInternetConnection(false));
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Offline with true: the popup titled with m_title appears once the main looper runs.
        assertFalse(bridge.CheckInternetConnection(true));
        idle();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertEquals(app.getString(R.string.m_title), shadowOf(popup).getTitle().toString());
    }

    @Test
    public void finishClosesTheAnalyticsSessionAndTheGame() {
        bridge.FlurryInit();
        assertTrue(a_2.isSessionOpen());

        // Finish closes what FlurryInit opened and also finishes the activity.
        bridge.Finish();

        assertFalse(a_2.isSessionOpen());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void analyticsOpensWithTheKeyLogsTwoParametersAndCloses() {
        bridge.FlurryInit();
        assertEquals("flurry_key_placeholder", a_2.getKey());

        // "level 3;score 120" is split on ';' into pairs and each pair into name and value, giving
        // {level=3, score=120}.
        bridge.FlurryLogEvent("level_done", "level 3;score 120");

        assertEquals(1, a_2.getEvents().size());
        assertEquals("level_done", a_2.getEvents().get(0).name);
        assertEquals(Map.of("level", "3", "score", "120"), a_2.getEvents().get(0).params);

        // Unlike Finish, FlurryDone closes the session but leaves the activity running.
        bridge.FlurryDone();
        assertFalse(a_2.isSessionOpen());
        assertFalse(activity.isFinishing());
    }

    /** Writes the main expansion zip where Utils.GetObbFileName looks, then starts the game again. */
    private void restartWithObb(Map<String, byte[]> entries) throws Exception {
        String pkg = app.getPackageName();
        // The same name and folder the launcher checks: main.<version>.<package>.obb at version 1.
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg + "/main.1." + pkg + ".obb");
        obb.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        // The game picks up the expansion file when it starts, so it is built again after writing
        // the zip.
        startGameActivity();
    }

    @Test
    public void expansionEntriesGiveTheirSizeAndBytes() throws Exception {
        byte[] text = "alpha".getBytes();
        byte[] big = new byte[2500]; // more than one 1024-byte read
        // i × 7 cut to a byte, so the content is not one repeated value.
        for (int i = 0; i < big.length; i++) big[i] = (byte) (i * 7);
        restartWithObb(Map.of("data/a.txt", text, "data/level.bin", big));

        // OpenFile returns the entry's uncompressed size: 5 for "alpha" and 2500 for the big
        // entry.
        assertEquals(5, bridge.OpenFile("data/a.txt"));
        assertEquals(2500, bridge.OpenFile("data/level.bin"));
        assertArrayEquals(text, bridge.GetFileData("data/a.txt"));
        assertArrayEquals(big, bridge.GetFileData("data/level.bin"));
        bridge.CloseFile("data/a.txt");
        bridge.CloseFile("data/level.bin");
        assertEquals(5, bridge.OpenFile("data/a.txt")); // can be opened again after closing
    }

    @Test
    public void openFileGivesZeroForAMissingEntryOrNoExpansionFile() throws Exception {
        assertEquals(0, bridge.OpenFile("data/a.txt")); // the game started with no expansion file

        restartWithObb(Map.of("data/a.txt", "alpha".getBytes()));
        // A name not in the zip gives 0, as does having no expansion file at all.
        assertEquals(0, bridge.OpenFile("data/missing.txt"));
        assertEquals(5, bridge.OpenFile("data/a.txt"));
    }
}
