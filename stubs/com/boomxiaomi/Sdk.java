// Stand-in for the channel SDK: plug-in loading, init, lifecycle and exit.
package com.boomxiaomi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.boomxiaomi.plugin.IPluginInit;
import com.boomxiaomi.plugin.PluginManager;

import java.util.ServiceLoader;

public class Sdk {
    static final String TAG = "boomxiaomi";
    /** The real SDK answers init after talking to its server; a failed init is retried at once. */
    private static final long INIT_DELAY_MILLIS = 3000;
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    /** Loads the plug-ins that the game ships under META-INF/services. */
    public void onCreate(Activity activity) {
        for (IPluginInit pluginInit : ServiceLoader.load(IPluginInit.class)) {
            pluginInit.registerPlugins(PluginManager.getInstance());
        }
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(TAG, "init productCode=" + productCode);
        final boolean ok = productCode != null && !productCode.isEmpty()
                && productKey != null && !productKey.isEmpty();
        Platform.post(() -> {
            if (ok) {
                Platform.getInstance().initNotifier.onSuccess();
            } else {
                Platform.getInstance().initNotifier.onFailed("productCode or productKey missing", "");
            }
        }, INIT_DELAY_MILLIS);
    }

    public void exit(Activity activity) {
        Platform.post(() -> Platform.getInstance().exitNotifier.onSuccess(), 0);
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
