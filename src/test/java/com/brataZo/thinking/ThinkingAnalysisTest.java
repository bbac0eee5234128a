/*
 * Tests of the analytics bridge, run after a launch and a successful init, that read each record
 * back as JSON from the ThinkingAnalytics log. They check the distinct and account ids, timed
 * events, how each dot type builds or merges its record, and that a dot with empty data adds
 * nothing.
 */
package com.brataZo.thinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.brataZo.quickgameinsidelibrary.UnityTestBase;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ThinkingAnalysisTest extends UnityTestBase {

    @Before
    public void startAnalytics() throws Exception {
        launch();
        // Analytics starts during init, so each test begins with the app-start record already
        // written.
        call("QuickGameSDK.initSdk true");
    }

    @Test
    public void unityCallsReachTheAnalyticsRecords() throws Exception {
        // The reflective call returns the method's result, here the device id.
        String deviceId = (String) call("ThinkingAnalysis.getDeviceId");
        call("ThinkingAnalysis.thinkingLogin acc-7");
        call("ThinkingAnalysis.timeEvent level_up");
        call("ThinkingAnalysis.track level_up");
        JSONObject record = last();
        assertEquals("level_up", record.getString("#event_name"));
        assertEquals(deviceId, record.getString("#distinct_id"));
        assertEquals("acc-7", record.getString("#account_id"));
        assertEquals("Android", record.getJSONObject("properties").getString("platform_type"));
        // The call between timeEvent and track advances the clock by about three seconds, hence at
        // least 3.
        assertTrue(record.getJSONObject("properties").getDoubleValue("#duration") >= 3);
    }

    @Test
    public void eventDotsEndInTheirRecords() throws Exception {
        // Public data is merged into later events, and the "Event" key names the event and is
        // removed from its properties.
        call("ThinkingAnalysis.dot PUBLIC_DATA {\"zone\":\"cn\"}");
        call("ThinkingAnalysis.dot CUSTOM_REPORT {\"Event\":\"buy\",\"gold\":5}");
        JSONObject buy = last();
        assertEquals("buy", buy.getString("#event_name"));
        assertEquals(5, buy.getJSONObject("properties").getIntValue("gold"));
        assertEquals("cn", buy.getJSONObject("properties").getString("zone"));
        assertFalse(buy.getJSONObject("properties").containsKey("Event"));

        call("ThinkingAnalysis.dot TIME_EVENT_START {\"Event\":\"battle\"}");
        call("ThinkingAnalysis.dot TIME_EVENT_END {\"Event\":\"battle\",\"win\":true}");
        assertEquals("battle", last().getString("#event_name"));
        // The start and end calls are about three seconds apart, for the same reason as above.
        assertTrue(last().getJSONObject("properties").getDoubleValue("#duration") >= 3);

        call("ThinkingAnalysis.dot FIRST_EVENT {\"Event\":\"first_pay_test\",\"gold\":1}");
        call("ThinkingAnalysis.dot FIRST_EVENT {\"Event\":\"first_pay_test\",\"gold\":2}");
        // A first-only event sent twice is recorded once.
        long firsts = records().stream().filter(r -> "first_pay_test".equals(r.getString("#event_name"))).count();
        assertEquals(1, firsts);
    }

    @Test
    public void userDotsSetSetOnceAndAdd() throws Exception {
        call("ThinkingAnalysis.dot USER_DATA {\"nick\":\"a\"}");
        call("ThinkingAnalysis.dot USER_DATA {\"nick\":\"b\"}");
        assertEquals("user_set", last().getString("#type"));
        // A plain set overwrites, so "b" replaces "a".
        assertEquals("b", last().getJSONObject("properties").getString("nick"));
        call("ThinkingAnalysis.dot USER_DATA_ONCE {\"born_test\":1}");
        call("ThinkingAnalysis.dot USER_DATA_ONCE {\"born_test\":2}");
        assertEquals("user_setOnce", last().getString("#type"));
        // Set-once keeps the first value, 1, not the second.
        assertEquals(1, last().getJSONObject("properties").getIntValue("born_test"));
        call("ThinkingAnalysis.dot USER_DATA_ADD {\"coins_test\":5}");
        call("ThinkingAnalysis.dot USER_DATA_ADD {\"coins_test\":3}");
        assertEquals("user_add", last().getString("#type"));
        // Add accumulates: 5 then 3 gives 8 in the last record.
        assertEquals(8, last().getJSONObject("properties").getIntValue("coins_test"));
    }

    @Test
    public void dotWithEmptyDataDoesNothing() throws Exception {
        int before = records().size();
        // The trailing space gives dot an empty second argument, "".
        call("ThinkingAnalysis.dot NOT_A_TYPE ");
        assertEquals(before, records().size());
    }

    /**
     * The newest record; it throws if none has been written.
     */
    private static JSONObject last() {
        List<JSONObject> records = records();
        return records.get(records.size() - 1);
    }
}
