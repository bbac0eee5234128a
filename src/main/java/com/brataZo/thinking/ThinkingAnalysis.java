/*
 * Wraps a ThinkingAnalyticsSDK instance behind a lazily created singleton so that game code can
 * report analytics. Init must run first, because it builds the shared tDot client; every other
 * method calls tDot and throws NullPointerException before that. Init turns on automatic tracking,
 * sets the device id as the distinct id and adds an Android platform property. After that,
 * thinkingLogin, track and timeEvent pass calls straight through. dot takes a type name and a JSON
 * string, parses the JSON with fastjson, converts it to org.json and picks the SDK call from the
 * DotType value.
 */
package com.brataZo.thinking;

import android.app.Activity;
import android.util.Log;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalysis {

    private static String TAG = "ThinkingAnalysis";
    //单例对象
    private static ThinkingAnalysis instance;
    //activity
    private static Activity curActivity;
    //thinking
    private ThinkingAnalyticsSDK tDot;


    //单例
    public static ThinkingAnalysis getInstance() {
        // Created on the first call and returned unchanged on every later call.
        if (instance == null) {
            instance = new ThinkingAnalysis();
        }
        return instance;
    }


    //初始化
    public void Init(Activity activity) {
        this.curActivity = activity;
        // Install, start, end, screen-view, click and crash events are then recorded by the SDK
        // without explicit track calls.
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        tDot = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(curActivity.getApplicationContext(), "YOUR_THINKING_APP_ID", " https://global-receiver-ta.thinkingdata.cn"));
        // Until thinkingLogin is called, events are tied to this device id.
        tDot.identify(tDot.getDeviceId());
        tDot.enableAutoTrack(eventTypeList);
        try {
            // Super properties are attached to every later event, so each one carries
            // platform_type "Android".
            JSONObject publicInfo = new JSONObject();
            publicInfo.put("platform_type", "Android");
            tDot.setSuperProperties(publicInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "init");
    }


    //thinking
    public void thinkingLogin(String userId) {
        Log.e(TAG, "login:" + userId);
        tDot.login(userId);
    }


    //thinking
    public String getDeviceId() {
        return tDot.getDeviceId();
    }

    //track
    public void track(String Event) {
        Log.e(TAG, "track:" + Event);
        tDot.track(Event);
    }

    //time Event
    public void timeEvent(String Event) {
        Log.e(TAG, "timeEvent:" + Event);
        tDot.timeEvent(Event);
    }

    public void dot(String dotType, String dotData) {
        Log.d(TAG, "dot type  : " + dotType + " data:   " + dotData);
        // An empty string skips all work, but dotData must not be null or equals throws.
        if (!dotData.equals("")) {
            // valueOf needs the exact constant name, for example "CUSTOM_REPORT"; an unknown name
            // throws IllegalArgumentException, and nothing here catches it.
            DotType curType = DotType.valueOf(dotType);
            // Parsed with fastjson, then re-serialised into org.json objects because the SDK
            // methods below take org.json types.
            com.alibaba.fastjson.JSONObject curData = com.alibaba.fastjson.JSONObject.parseObject(dotData);
            switch (curType) {
                case CUSTOM_REPORT:  //自定义事件
                    try {
                        String eventKey = curData.getString("Event");
                        // Removing the name keeps it out of the properties;
                        // {"Event":"level_up","lv":5} becomes track("level_up", {"lv":5}).
                        curData.remove("Event");
                        tDot.track(eventKey, new org.json.JSONObject(curData.toJSONString()));
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case FIRST_EVENT:  //首次事件
                    try {
                        String eventKey = curData.getString("Event");
                        curData.remove("Event");
                        tDot.track(new TDFirstEvent(eventKey, new org.json.JSONObject(curData.toJSONString())));
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case TIME_EVENT_START:  //计时事件开始
                    // Only the event name is used here; any other keys in the data are ignored.
                    String st_eventKey = curData.getString("Event");
                    tDot.timeEvent(st_eventKey);
                    break;
                case TIME_EVENT_END:  //计时事件结束
                    try {
                        // The end is a normal track call under the same name that TIME_EVENT_START
                        // passed to timeEvent, which is how the SDK pairs the two into one timed
                        // event.
                        String end_eventKey = curData.getString("Event");
                        curData.remove("Event");
                        tDot.track(end_eventKey, new org.json.JSONObject(curData.toJSONString()));
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case USER_DATA:  //用户属性  设置
                    try {
                        // The whole object becomes user properties, with no "Event" key taken out.
                        tDot.user_set(new JSONObject(curData.toJSONString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case USER_DATA_ONCE: //用户属性  只设置一次
                    try {
                        tDot.user_setOnce(new JSONObject(curData.toJSONString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case USER_DATA_ADD: //用户属性  增加数值

                    try {
                        // Values given here are added to the user's existing numeric properties
                        // rather than replacing them.
                        tDot.user_add(new JSONObject(curData.toJSONString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case PUBLIC_DATA:  //通用属性
                    try {
                        tDot.setSuperProperties(new JSONObject(curData.toJSONString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Constant names must match the dotType strings sent to dot exactly, case included.
     */
    public enum DotType {
        CUSTOM_REPORT,
        USER_DATA,
        USER_DATA_ONCE,
        USER_DATA_ADD,
        PUBLIC_DATA,
        TIME_EVENT_START,
        TIME_EVENT_END,
        FIRST_EVENT
    }
}
