/*
 * Base for the Robolectric tests. A browser is installed before each test. After each one, the
 * fake SDK is logged out, billing goes back to unpaid, the exit trap is removed and every
 * boomxiaomi.* property is cleared, so no test sees another's account or settings. Results are
 * read from Robolectric's captured log, where Unity calls appear under tag "Unity" as
 * "SDKMono.<method> <message>".
 */
package com.brataZo.quickgameinsidelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.boomxiaomi.Payment;
import com.boomxiaomi.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches the game as UnityHost does, calls it as Unity does and reads what reached Unity. */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityTestBase {
    protected ActivityController<QuickGameActivity> controller;
    protected QuickGameActivity activity;

    @Before
    public void installPhone() {
        UnityHost.installBrowser();
    }

    @After
    public void resetSdk() {
        // Logs out only when a user is logged in; the idle then runs the callbacks that logout
        // posted.
        if (User.getInstance().getUserInfo() != null) {
            User.getInstance().logout(activity);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Payment.getInstance().setPays(false);
        System.setSecurityManager(null);
        // Clears every SDK setting, including ones the test set but never read.
        System.getProperties().stringPropertyNames().stream()
                .filter(name -> name.startsWith("boomxiaomi.")).forEach(System::clearProperty);
    }

    protected static void setting(String name, String value) {
        // The same prefix as UnityHost's -Dboomxiaomi.NAME options, so tests and file runs share
        // the settings.
        System.setProperty("boomxiaomi." + name, value);
    }

    protected void launch() {
        controller = UnityHost.launch();
        activity = controller.get();
    }

    /** One line of a calls file, then the main thread runs a few seconds on. */
    protected static Object call(String line) throws Exception {
        Object result = UnityHost.call(line);
        UnityHost.runMainThread();
        return result;
    }

    /** The methods called on SDKMono, in order. */
    protected static List<String> unityMethods() {
        List<String> methods = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // The name lies between "SDKMono." and the first space: "SDKMono.QGInitCallback 1"
            // gives "QGInitCallback".
            methods.add(item.msg.substring("SDKMono.".length(), item.msg.indexOf(' ')));
        }
        return methods;
    }

    /** The message of the last call of method on SDKMono, or null. */
    protected static String unity(String method) {
        String line = lastLog("Unity", "SDKMono." + method + " ");
        // The prefix ends in a space, so unity("OnPay") does not match OnPaySuccess;
        // "SDKMono.LogoutCallback 0" gives "0".
        return line == null ? null : line.substring(("SDKMono." + method + " ").length());
    }

    /** The last log line of tag that starts with prefix, or null. */
    protected static String lastLog(String tag, String prefix) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                // Later matches overwrite earlier ones, so the last match wins.
                last = item.msg;
            }
        }
        return last;
    }

    /** The analytics records written so far. */
    protected static List<JSONObject> records() {
        List<JSONObject> records = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThinkingAnalytics")) {
            // Each message under this tag is parsed as one JSON record.
            records.add(JSONObject.parseObject(item.msg));
        }
        return records;
    }
}
