/*
 * Shared driver for both the calls-file run and the tests. It fakes the phone with a browser, a
 * trapped System.exit and a splash-to-game launch. It turns one text line into either a device
 * event or a reflective bridge call, and pumps the Robolectric main looper so posted work runs. In
 * the file run each line is echoed with "> ", and its return value and any exit with "< ", after
 * which new dialogs and started intents are reported. UnityTestBase and the tests reuse the static
 * helpers, so a change to their parsing changes both.
 */
package com.brataZo.quickgameinsidelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.brataZo.thinking.ThinkingAnalysis;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the host's part for the game, as Unity and the phone would. Run as
 * {@code mvn -q test -Dtest=UnityHost -Dcalls=FILE [-Dboomxiaomi.NAME=value ...]}; each line of FILE
 * is a bridge call ({@code QuickGameSDK.<method> args}, {@code ThinkingAnalysis.<method> args}) or a
 * phone event ({@code back}, {@code rotate}, {@code permission granted|denied}, {@code click LABEL}).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * Set once by play() and read by every later line and by report.
     */
    private ActivityController<QuickGameActivity> controller;
    /**
     * The dialog last reported, so the same dialog is not printed again after each line.
     */
    private Dialog shownDialog;

    @Test
    public void play() throws Exception {
        // Logs go to standard output, so SDK and Unity logs interleave with the echoed lines.
        ShadowLog.stream = System.out;
        installBrowser();
        catchSystemExit();
        controller = launch();
        try {
            // The calls property is required; without it Paths.get receives null and throws.
            play(Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8));
        } finally {
            // The exit trap is removed even on failure, so later code can exit normally.
            System.setSecurityManager(null);
        }
    }

    private void play(Iterable<String> lines) throws Exception {
        for (String line : lines) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // Lines are trimmed before matching, so trailing spaces do not change the event or
                // the arguments.
                play(line.trim());
                // The looper runs after every line, so callbacks appear before the next line is
                // read.
                runMainThread();
            } catch (SecurityException exit) {
                System.out.println("< " + exit.getMessage());
                return;
            }
            report();
        }
    }

    /** Like a phone: a browser for http and https links, no app for other schemes. */
    static void installBrowser() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Registers the activity and its filter so ACTION_VIEW on http or https resolves.
        shadowOf(packageManager).addActivityIfNotPresent(browser);
        shadowOf(packageManager).addIntentFilterForActivity(browser, filter);
        // With the check on, starting an intent that no activity matches throws, and this is what
        // makes joinQQGroup fail in the tests.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** Until it is set back to null, System.exit from exitGame throws instead of ending the JVM. */
    static void catchSystemExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }

    /** SplashActivity shows its splash, then the activity it starts is created. */
    static ActivityController<QuickGameActivity> launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash posts its start, so the looper must run before the next started intent
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The game activity is built from the splash's own intent, so whatever the splash put on
        // it reaches the activity.
        return Robolectric.buildActivity(QuickGameActivity.class, next).setup();
    }

    static void runMainThread() throws InterruptedException {
        // Three rounds of one second of looper time plus 100 ms of real sleep give background
        // threads time to post back. Each call therefore advances the fake clock by about three
        // seconds, which the analytics duration tests rely on.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        // A final idle drains whatever the last sleep let the threads post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void play(String line) throws Exception {
        QuickGameActivity activity = controller.get();
        if (line.equals("back")) {
            pressBack(activity);
        } else if (line.equals("rotate")) {
            rotate(controller);
        } else if (line.startsWith("permission ")) {
            // Any line ending in "granted" grants; every other permission line denies.
            int result = line.endsWith("granted") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // Request code 1 with a single permission, matching what the tests pass.
            activity.onRequestPermissionsResult(1, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {result});
        } else if (line.startsWith("click ")) {
            // Acts on the latest dialog and throws if no button carries the label.
            click((AlertDialog) ShadowDialog.getLatestDialog(), line.substring("click ".length()));
        } else {
            call(line);
        }
    }

    static void pressBack(QuickGameActivity activity) {
        // Only the key-down event is sent; no key-up follows.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The screen turns: width and height swap, and so does the orientation. */
    static void rotate(ActivityController<QuickGameActivity> controller) {
        // A copy, so the live configuration is not changed before configurationChange.
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.screenWidthDp = turned.screenHeightDp;
        // Read from the live configuration because turned.screenWidthDp was already overwritten;
        // 320x480 becomes 480x320.
        turned.screenHeightDp = controller.get().getResources().getConfiguration().screenWidthDp;
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
    }

    static void click(AlertDialog dialog, String label) {
        // Positive, then negative, then neutral; the first button whose text equals the label is
        // clicked.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + label);
    }

    /** Calls QuickGameSDK or ThinkingAnalysis on getInstance() by reflection, as Unity does. */
    static Object call(String line) throws Exception {
        // Splits only at the first space, giving the target and the rest of the line.
        String[] parts = line.split(" ", 2);
        String[] target = parts[0].split("\\.");
        // Only the ThinkingAnalysis prefix selects analytics; any other prefix goes to
        // QuickGameSDK.
        Object receiver = target[0].equals("ThinkingAnalysis") ? ThinkingAnalysis.getInstance() : QuickGameSDK.getInstance();
        for (Method method : receiver.getClass().getMethods()) {
            if (!method.getName().equals(target[1])) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            // The rest is split into at most one word per parameter, so the last parameter takes
            // the remainder with its spaces. "dot CUSTOM_REPORT {...}" gives two arguments, and
            // "dot NOT_A_TYPE " with a trailing space gives "NOT_A_TYPE" and "".
            String[] words = types.length == 0 ? new String[0] : parts[1].split(" ", types.length);
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Boolean parameters are parsed, so anything but "true" in any case is false;
                // every other parameter is passed as its String.
                args[i] = types[i] == boolean.class ? (Object) Boolean.parseBoolean(words[i]) : words[i];
            }
            Object result = method.invoke(receiver, args);
            if (result != null) {
                System.out.println("< " + result);
            }
            return result;
        }
        throw new IllegalArgumentException("no method " + parts[0]);
    }

    private void report() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a new AlertDialog that is still showing is reported.
        if (dialog instanceof AlertDialog && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            AlertDialog alert = (AlertDialog) dialog;
            StringBuilder buttons = new StringBuilder();
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = alert.getButton(which);
                // Buttons with empty text are left out of the report.
                if (button != null && button.getText().length() > 0) {
                    buttons.append(" [").append(button.getText()).append("]");
                }
            }
            System.out.println("< dialog: " + shadowOf(alert).getTitle() + " | " + shadowOf(alert).getMessage() + " |" + buttons);
        }
        Intent started;
        // Drains every started intent, so each is reported only once.
        while ((started = shadowOf(controller.get()).getNextStartedActivity()) != null) {
            System.out.println("< intent: " + started.getAction() + " " + started.getData());
        }
    }
}
