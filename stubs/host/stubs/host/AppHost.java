// The start: hosts the app in Robolectric the way Android would (launcher, services, bindings, alarms) and prints its log.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.welvilio.expansion.downloader.IdRes;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import stubs.engine.ShadowCppToJava;

/**
 * mvn -q test-compile exec:exec@start [-Dstart.args=--no-expansion]. By default the expansion file in
 * stubs/expansion is in place, as the store installs it; --no-expansion starts without it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static final int ROUNDS = 3;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Services created here are kept for the whole run and never stopped or destroyed, whereas
     * Android destroys a started service once it is stopped and unbound.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<Activity> activities = new ArrayList<>();
    private final List<Intent> pendingStarts = new ArrayList<>();
    private int startId;

    public static void main(String[] args) {
        System.setProperty("start.expansion", String.valueOf(!Arrays.asList(args).contains("--no-expansion")));
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        if (Boolean.getBoolean("start.expansion")) {
            File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName());
            obbDir.mkdirs();
            for (File f : new File("stubs/expansion").listFiles()) {
                Files.copy(f.toPath(), new File(obbDir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        log("home screen launches " + launch.getComponent().getClassName());
        // As on a device, the services asked for in onCreate start after the launcher's onStart,
        // where it binds. Robolectric records a binding as a started service: that one is only created.
        org.robolectric.android.controller.ActivityController<? extends Activity> launcher =
                Robolectric.buildActivity(activityClass(launch), launch).create();
        takeServices(true);
        launcher.start();
        takeServices(false);
        runStarts();
        launcher.postCreate(null).resume().visible();
        activities.add(launcher.get());
        for (int round = 0; round < ROUNDS; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            takeServices(true);
            runStarts();
            startActivities();
            fireAlarms();
        }
        shadowOf(Looper.getMainLooper()).idle();
        report();
    }

    /** Creates each service asked for, with its binder ready for bindService; queues the starts. */
    private void takeServices(boolean start) throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                log("creates service " + name);
                ServiceController<? extends Service> controller =
                        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, controller);
                // onBind is called on each service as it is created, whether or not any client
                // binds, unlike Android, which calls it only when a client first binds.
                shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), controller.get().onBind(intent));
            }
            if (start) {
                pendingStarts.add(intent);
            }
        }
    }

    private void runStarts() {
        for (Intent intent : pendingStarts) {
            log("starts service " + intent.getComponent().getClassName());
            // The start id comes from one counter shared by all services, while Android numbers
            // the starts of each service on its own.
            services.get(intent.getComponent().getClassName()).withIntent(intent).startCommand(0, ++startId);
        }
        pendingStarts.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startActivities() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                log("no activity here handles " + intent);
                continue;
            }
            log("starts activity " + intent.getComponent().getClassName());
            // The activity beneath stays resumed while the new one is set up; Android would pause
            // it first.
            activities.add(Robolectric.buildActivity(activityClass(intent), intent).setup().get());
        }
    }

    /** The host skips ahead to each alarm set so far and fires it. */
    private void fireAlarms() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm;
        List<Intent> due = new ArrayList<>();
        // Taking an alarm removes it, so a repeating alarm fires once here and is not set again as
        // Android would.
        while ((alarm = alarms.getNextScheduledAlarm()) != null) {
            due.add(shadowOf(alarm.operation).getSavedIntent());
        }
        for (Intent intent : due) {
            log("alarm falls due for " + intent.getComponent().getClassName());
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance();
            receiver.onReceive(app, intent);
            takeServices(true);
            runStarts();
        }
    }

    private void report() {
        Activity top = activities.get(activities.size() - 1);
        log("screen now: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        for (Activity a : activities) {
            if (a.isFinishing()) {
                log("finished: " + a.getClass().getName());
            }
        }
        if (ShadowCppToJava.bridge != null) {
            int[] s = ShadowCppToJava.sizes;
            log("engine stand-in holds the bridge " + ShadowCppToJava.bridge + " from " + ShadowCppToJava.activity.getClass().getName()
                    + ": screen " + s[0] + "x" + s[1] + ", render buffer " + s[2] + "x" + s[3]);
        }
        TextView status = top.findViewById(IdRes.statusText);
        if (status != null) {
            log("download dashboard: \"" + status.getText() + "\", button \"" + ((TextView) top.findViewById(IdRes.pauseButton)).getText() + "\"");
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void log(String line) {
        System.out.println("[host] " + line);
    }
}
