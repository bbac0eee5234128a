// Replacement of the analytics SDK (not served here): does the SDK's own work in process and, in
// place of the upload to the receiver URL, writes each finished record as one JSON log line, tag
// "ThinkingAnalytics".
package cn.thinkingdata.android;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalytics";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN, APP_CRASH, APP_INSTALL
    }

    private final SharedPreferences prefs;
    private String distinctId;
    private String accountId;
    private List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject userProperties = new JSONObject();
    private final Map<String, Long> timerStarts = new HashMap<>();

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.prefs = config.context.getSharedPreferences("thinkingdata_" + config.appId, 0);
    }

    /** One instance per app id. */
    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK sdk = instances.get(config.appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(config);
            instances.put(config.appId, sdk);
        }
        return sdk;
    }

    /** A random id, made once and kept on this device. */
    public String getDeviceId() {
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrackTypes = new ArrayList<>(types);
        if (autoTrackTypes.contains(AutoTrackEventType.APP_START)) {
            track("ta_app_start");
        }
    }

    public void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public void timeEvent(String eventName) {
        timerStarts.put(eventName, SystemClock.elapsedRealtime());
    }

    public void track(String eventName) {
        track(eventName, new JSONObject());
    }

    /** Ends a timer started by timeEvent for this name, adding its duration in seconds. */
    public void track(String eventName, JSONObject properties) {
        JSONObject all = merge(merge(new JSONObject(), superProperties), properties);
        Long start = timerStarts.remove(eventName);
        try {
            if (start != null) {
                all.put("#duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
            }
        } catch (JSONException e) {
            Log.e(TAG, "duration of " + eventName, e);
        }
        record("track", eventName, all);
    }

    public void track(TDFirstEvent event) {
        String key = "first_event_" + event.eventName;
        if (prefs.getBoolean(key, false)) {
            return;
        }
        prefs.edit().putBoolean(key, true).apply();
        record("track_first", event.eventName, merge(merge(new JSONObject(), superProperties), event.properties));
    }

    /**
     * Here user_set, user_setOnce and user_add each log the whole kept profile, while
     * ThinkingData's SDK sends only the properties given in that call and leaves the merging to
     * its server.
     */
    public void user_set(JSONObject properties) {
        merge(userProperties, properties);
        record("user_set", null, userProperties);
    }

    /** Keeps a value that is already set. */
    public void user_setOnce(JSONObject properties) {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!userProperties.has(key)) {
                put(userProperties, key, properties.opt(key));
            }
        }
        record("user_setOnce", null, userProperties);
    }

    /** Adds each number to the kept one, which starts at 0. */
    public void user_add(JSONObject properties) {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            BigDecimal kept = new BigDecimal(userProperties.optString(key, "0"));
            put(userProperties, key, kept.add(new BigDecimal(properties.optString(key))));
        }
        record("user_add", null, userProperties);
    }

    private void record(String type, String eventName, JSONObject properties) {
        JSONObject data = new JSONObject();
        put(data, "#type", type);
        put(data, "#event_name", eventName);
        // Until identify is called, distinctId is null and the key is left out, while
        // ThinkingData's SDK fills in a random id of its own.
        put(data, "#distinct_id", distinctId);
        put(data, "#account_id", accountId);
        put(data, "#time", System.currentTimeMillis());
        put(data, "properties", properties);
        // The record is only written to the log, while ThinkingData's SDK queues it and uploads it
        // to the receiver URL.
        Log.i(TAG, data.toString());
    }

    private static JSONObject merge(JSONObject into, JSONObject from) {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(into, key, from.opt(key));
        }
        return into;
    }

    private static void put(JSONObject into, String key, Object value) {
        try {
            into.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "bad value for " + key, e);
        }
    }
}
