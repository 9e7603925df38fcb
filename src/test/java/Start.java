/*
 * Boots the app under Robolectric and drives it from the command line, like a tiny device. run
 * starts a StatsCollector on the port of the analytics URL in the app's "analysdk" config. It
 * optionally copies files in, sends a sticky connectivity broadcast, launches the launcher
 * activity, then plays each step. After the launch and after each step, settle drains the loopers,
 * pops finished activities and launches new ones. It also prints what else the app started or
 * posted. activities mirrors the back stack with the top at its head. The two counters remember
 * how much of Robolectric's broadcast and notification lists has already been printed, so nothing
 * is reported twice.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calleto.android.ConfigUtils;

import collector.StatsCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The host's part and no more: the app is created from the manifest, its launcher activity
 * launched, then the steps in -Dsteps="a;b;c" are played (see README). It prints the app's log,
 * each script the game receives, each activity, service or broadcast the app starts, each
 * notification it posts, and the top activity at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private Application app;
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    /**
     * Intents the harness sends itself, so settle can leave them out of its broadcast report.
     */
    private final Set<Intent> ownBroadcasts = new HashSet<>();
    private int broadcastsSeen;
    private int notificationsSeen;

    @Test
    public void run() throws Exception {
        // Log lines written before the stream is attached are printed from the shadow's buffer.
        // Later ones go straight to System.out from the next line on.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Android's log priorities run from VERBOSE=2 to ASSERT=7. The two leading spaces pad
            // indexes 0 and 1, so type 4 prints as I.
            System.out.println("  VDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        System.out.println("app: " + app.getClass().getName() + " created");
        String url = ConfigUtils.readJsonConfig(app, "analysdk").getJSONObject("config").getString("url");
        StatsCollector collector = StatsCollector.start(Uri.parse(url).getPort());
        System.out.println("collector: listening for " + url);
        // Files are copied before the launch, so the app finds them on its first start.
        if (System.getProperty("push") != null) {
            push(new File(System.getProperty("push")), app.getFilesDir());
        }
        Intent network = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        ownBroadcasts.add(network);
        // Sticky, so receivers the app registers later still get the connected state.
        app.sendStickyBroadcast(network);
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        // Steps are separated by ";". Blank entries are skipped, and every real step is followed
        // by settle, so its effects are reported before the next one.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("> " + step.trim());
                play(step.trim());
                settle();
            }
        }
        System.out.println("top: " + (activities.isEmpty() ? "none" : activities.peek().get().getClass().getName()));
        collector.stop();
    }

    private static String tree(View view) {
        String name = view.getClass().getSimpleName();
        // Only ids whose top byte is 0x7f, Android's resource package for the app itself, are
        // named. Framework ids and generated ids print the class name alone.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            name += "#" + view.getResources().getResourceEntryName(view.getId());
        }
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            return name;
        }
        StringBuilder out = new StringBuilder(name).append('[');
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            // Children are listed in order inside brackets, for example
            // FrameLayout[LinearLayout#title, View].
            out.append(i > 0 ? ", " : "").append(tree(((ViewGroup) view).getChildAt(i)));
        }
        return out.append(']').toString();
    }

    private void play(String step) throws Exception {
        // Split at the first colon only, so the argument may hold more colons. For example,
        // "shot:/tmp/a.png" gives verb shot and arg /tmp/a.png.
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
            case "script":
                // Calls AdBridge's static entry point by reflection with the argument as the
                // position, as the game's script would.
                Class.forName("com.brirovio.AdBridge").getMethod("onAdPosition", String.class).invoke(null, arg);
                break;
            case "broadcast": {
                // Form is action,key=value,…, with each value URL-decoded, so commas can be
                // written as %2C. "my.PING,msg=a%2Cb" sends extra msg="a,b". Each part after the
                // action must contain "=".
                String[] parts = arg.split(",");
                Intent intent = new Intent(parts[0]);
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    intent.putExtra(parts[i].substring(0, eq), URLDecoder.decode(parts[i].substring(eq + 1), "UTF-8"));
                }
                ownBroadcasts.add(intent);
                app.sendBroadcast(intent);
                break;
            }
            case "battery": {
                String[] parts = arg.split(",");
                Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
                // "battery:15,plugged" gives level 15 of 100 on AC power. Any other second part,
                // or none, reports unplugged.
                intent.putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(parts[0]));
                intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
                intent.putExtra(BatteryManager.EXTRA_PLUGGED,
                        parts.length > 1 && parts[1].equals("plugged") ? BatteryManager.BATTERY_PLUGGED_AC : 0);
                ownBroadcasts.add(intent);
                app.sendStickyBroadcast(intent);
                break;
            }
            case "wait": {
                long ms = Long.parseLong(arg);
                // Moves the main looper's clock in slices of at most 100 ms, idling every looper
                // after each slice. Work posted between loopers then lands in the same wait. For
                // example, wait:250 advances 100, 100, then 50.
                for (long passed = 0; passed < ms; passed += 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - passed)));
                    idleAll();
                }
                // Real time as well, capped at one second, so threads that do not run on a looper
                // get a chance to progress.
                Thread.sleep(Math.min(ms, 1000));
                break;
            }
            case "home":
                if (!activities.isEmpty()) {
                    // The activity stays on the stack, so a later resume step can restart it.
                    activities.peek().userLeaving().pause().stop();
                }
                break;
            case "resume":
                if (!activities.isEmpty()) {
                    activities.peek().restart().resume();
                }
                break;
            case "back":
                if (!activities.isEmpty()) {
                    Activity top = activities.peek().get();
                    top.onBackPressed();
                    // Lets a finish posted by onBackPressed run before isFinishing is checked. An
                    // activity that handled back itself stays on top.
                    idleAll();
                    if (top.isFinishing()) {
                        activities.pop().pause().stop().destroy();
                        if (!activities.isEmpty()) {
                            activities.peek().restart().resume();
                        }
                    }
                }
                break;
            case "click": {
                // The argument is an id name in the app's package. Zero means no such id, and the
                // lookup is skipped.
                int id = app.getResources().getIdentifier(arg, "id", app.getPackageName());
                View view = id == 0 ? null : topWindow().findViewById(id);
                System.out.println(view == null ? "no view " + arg + " in the top window" : "click " + arg);
                if (view != null) {
                    view.performClick();
                }
                break;
            }
            case "crash":
                Thread thread = Thread.currentThread();
                Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                (handler != null ? handler : thread.getUncaughtExceptionHandler())
                        .uncaughtException(thread, new RuntimeException(arg));
                break;
            case "shot": {
                View root = topWindow();
                // Zero sizes are raised to 1 because Bitmap.createBitmap rejects a width or height
                // of 0.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                        Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(arg)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("shot " + arg + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
                break;
            }
            default:
                System.out.println("unknown step " + step);
        }
    }

    /** Like adb push: copies a folder of the user's into the app's files folder. */
    private static void push(File from, File to) throws Exception {
        // from must be an existing directory, since listFiles is iterated directly. Subfolders are
        // created and copied recursively, and existing files are replaced.
        for (File file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                target.mkdirs();
                push(file, target);
            } else {
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("pushed " + target);
            }
        }
    }

    private View topWindow() {
        // A showing dialog is taken as the top window ahead of the activity, so click and shot act
        // on it. Without one, the activity stack must not be empty.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activities.peek().get().getWindow().getDecorView();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!activities.isEmpty()) {
            // The old top is only paused, not stopped, before the new activity's setup runs it
            // through create, start and resume.
            activities.peek().pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        activities.push(controller);
        System.out.println("activity on top: " + type.getName() + " "
                + tree(controller.get().findViewById(android.R.id.content)));
    }

    private void idleAll() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Loopers whose thread has ended are skipped.
            if (looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
    }

    /** Runs what is due, then reports and hosts what the app started, until nothing new comes. */
    private void settle() throws Exception {
        // Up to ten rounds. A round repeats only when it launched an activity, because that
        // activity may in turn start another. The cap ends any endless chain.
        for (int round = 0; round < 10; round++) {
            idleAll();
            boolean more = false;
            // Finished activities are destroyed from the top down, and each one uncovered is
            // restarted and resumed.
            while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
                System.out.println("finished: " + activities.pop().pause().stop().destroy().get().getClass().getName());
                if (!activities.isEmpty()) {
                    activities.peek().restart().resume();
                }
            }
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("start activity: " + intent);
                // Only activities of the app's own package are hosted. Other starts, such as a
                // store or browser intent, are only printed.
                if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                    launch(intent);
                    more = true;
                }
            }
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                System.out.println("start service: " + intent);
            }
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            // broadcastsSeen carries over between calls, so only entries added since the last
            // report are printed.
            for (; broadcastsSeen < broadcasts.size(); broadcastsSeen++) {
                if (!ownBroadcasts.contains(broadcasts.get(broadcastsSeen))) {
                    System.out.println("broadcast: " + broadcasts.get(broadcastsSeen));
                }
            }
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> posted = shadowOf(nm).getAllNotifications();
            for (; notificationsSeen < posted.size(); notificationsSeen++) {
                Notification n = posted.get(notificationsSeen);
                System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            if (!more) {
                return;
            }
        }
    }
}
