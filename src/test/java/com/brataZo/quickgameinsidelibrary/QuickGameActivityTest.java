/*
 * Robolectric tests that drive the game activity the way Unity would. Each test first sets
 * boomxiaomi.* system properties to shape the fake SDK, then launches through the splash and calls
 * bridge methods by name. It then reads what reached Unity from the "Unity" log tag and what
 * reached the SDK from the "boomxiaomi" tag. Settings must be made before the launch or call that
 * reads them, and UnityTestBase clears them after each test.
 */
package com.brataZo.quickgameinsidelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.boomxiaomi.Payment;
import com.brataZo.thinking.ThinkingAnalysis;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class QuickGameActivityTest extends UnityTestBase {
    /**
     * The amount is sent as 6.00; payHandsTheSdkTheOrderAndTheRole expects it to reach the SDK
     * order as amount=6.0.
     */
    private static final String PURCHASE = "{\"shopName\":\"60钻石\",\"uuid\":\"o-1\",\"extraParams\":\"a=1\","
            + "\"amount\":6.00,\"productId\":\"p1\",\"roleId\":\"r1\",\"roleLevel\":\"3\",\"roleName\":\"小明\","
            + "\"serverName\":\"s1\",\"callbackURL\":\"http://cb.example/pay\"}";

    @Test
    public void launchEndsInQuickGameActivityThatSendsTheChannelType() {
        // The channel setting is read during launch and echoed back to Unity unchanged as
        // SetChannelCode.
        setting("channelType", "24");
        launch();
        assertEquals("24", unity("SetChannelCode"));
    }

    @Test
    public void nonRootLaunchWithAnActionOnlyClosesTheSplash() {
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // Marked as not the task root before setup, so the splash already sees this while it is
        // created.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        // Runs the posted work, so a delayed finish or start would already have happened before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void activityReadsTheManifestAndHandsItsLifecycleToTheSdk() {
        launch();
        assertEquals("YOUR_QG_PRODUCT_CODE", activity.productCode);
        assertEquals("YOUR_QG_PRODUCT_KEY", activity.productKey);
        // Launch's setup supplies the first onStart and onResume; restart then adds onRestart
        // before the next onStart, and the new intent arrives after resume.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        // Request code 7 and result code 0 are logged after the method name, giving
        // "onActivityResult 7 0".
        activity.onActivityResult(7, 0, null);
        controller.pause().stop().destroy();
        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("boomxiaomi")) {
            calls.append(item.msg).append(' ');
        }
        assertEquals("onStart onResume onPause onStop onRestart onStart onResume onNewIntent "
                + "onActivityResult 7 0 onPause onStop onDestroy ", calls.toString());
    }

    @Test
    public void getMetaFallsBackToOneWhenTheKeyOrTheMetaDataIsMissing() {
        launch();
        // A key absent from the meta-data gives "1" rather than null.
        assertEquals("1", activity.getMeta(activity, "QGmissing"));
        // Reporting another package name makes the meta-data lookup miss the package, which tests
        // the second path to the same "1".
        Context otherPackage = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.example.missing";
            }
        };
        assertEquals("1", activity.getMeta(otherPackage, "QGproductCode"));
    }

    @Test
    public void initSdkStartsAnalyticsAndAnswersUnity() throws Exception {
        launch();
        // The word after the method name is parsed by UnityHost.call as the method's boolean
        // argument.
        call("QuickGameSDK.initSdk true");
        assertEquals("1", unity("QGInitCallback"));
        // The first analytics record written after init is the app-start event.
        assertEquals("ta_app_start", records().get(0).getString("#event_name"));
    }

    @Test
    public void failedInitAnswersZeroAndIsRetried() throws Exception {
        launch();
        // An empty product key makes the SDK init fail.
        activity.productKey = "";
        call("QuickGameSDK.initSdk false");
        assertEquals("0", unity("QGInitCallback"));
        // Two init entries: the failed attempt and one retry.
        long inits = ShadowLog.getLogsForTag("boomxiaomi").stream().filter(item -> item.msg.startsWith("init")).count();
        assertEquals(2, inits);
    }

    @Test
    public void permissionAnswerReachesUnityThenInits() {
        launch();
        // A granted result is reported as "1" and a denied one as "0", before any init.
        activity.onRequestPermissionsResult(1, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("1", unity("RequestPermissionResult"));
        activity.onRequestPermissionsResult(1, new String[] {"p"}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("0", unity("RequestPermissionResult"));
        // Five seconds of looper time let the delayed inits run; each permission answer is later
        // followed by its own QGInitCallback.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(Arrays.asList("SetChannelCode", "RequestPermissionResult", "RequestPermissionResult",
                "QGInitCallback", "QGInitCallback"), unityMethods());

        // With productCode changed to "1", the next two results add only one Unity call between
        // them, where the first round added four.
        activity.productCode = "1";
        activity.onRequestPermissionsResult(1, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(6, unityMethods().size());
    }

    @Test
    public void loginSendsDeviceIdThenUserData() throws Exception {
        // uid and token stand for the account the fake SDK logs in.
        setting("uid", "u1");
        setting("token", "t1");
        launch();
        call("QuickGameSDK.initSdk true");
        call("QuickGameSDK.login");
        // The analytics device id reaches Unity as ExtensionInfoCallback before the login data.
        assertEquals(ThinkingAnalysis.getInstance().getDeviceId(), unity("ExtensionInfoCallback"));
        JSONObject user = JSONObject.parseObject(unity("LoginCallback"));
        assertEquals("u1", user.getString("uId"));
        assertEquals("t1", user.getString("tokenId"));
        // openId and access_token are empty strings rather than absent when the channel gives
        // none.
        assertEquals("", user.getString("openId"));
        assertEquals("", user.getString("access_token"));
        assertFalse(user.getBooleanValue("isGuest"));
    }

    @Test
    public void loginReadsGuestFlagOpenIdAndRealNameFromTheChannel() throws Exception {
        setting("uid", "u1");
        // Channel 134 with function.201 set to "1" marks a guest, and function.202 supplies the
        // open id and token.
        setting("channelType", "134");
        setting("function.201", "1");
        setting("function.202", "{\"type\":4,\"open_id\":\"wx-o\",\"access_token\":\"wx-t\"}");
        // function.105 becomes the age in RealNameResultInfo, which is the last Unity call of the
        // login.
        setting("function.105", "20");
        launch();
        call("QuickGameSDK.initSdk true");
        call("QuickGameSDK.login");
        JSONObject user = JSONObject.parseObject(unity("LoginCallback"));
        assertTrue(user.getBooleanValue("isGuest"));
        // loginOpenType carries the channel type, 134.
        assertEquals(134, user.getIntValue("loginOpenType"));
        assertEquals("wx-o", user.getString("openId"));
        assertEquals("wx-t", user.getString("access_token"));
        List<String> methods = unityMethods();
        assertEquals("RealNameResultInfo", methods.get(methods.size() - 1));
        assertEquals(20, JSONObject.parseObject(unity("RealNameResultInfo")).getIntValue("age"));

        call("QuickGameSDK.logout");
        // The second login changes both the guest flag and the type, and the open id and token
        // then come back empty.
        setting("function.201", "0");
        setting("function.202", "{\"type\":3,\"open_id\":\"qq-o\",\"access_token\":\"qq-t\"}");
        call("QuickGameSDK.login");
        user = JSONObject.parseObject(unity("LoginCallback"));
        assertFalse(user.getBooleanValue("isGuest"));
        assertEquals("", user.getString("openId"));
        assertEquals("", user.getString("access_token"));
    }

    @Test
    public void loginWithoutAnAccountFails() throws Exception {
        launch();
        call("QuickGameSDK.initSdk true");
        call("QuickGameSDK.login");
        // With no uid set, the login fails and no LoginCallback is sent.
        assertEquals("no account", unity("LoginFailCallback"));
        assertEquals(Arrays.asList("SetChannelCode", "QGInitCallback", "ExtensionInfoCallback", "LoginFailCallback"),
                unityMethods());
    }

    @Test
    public void logoutAnswersOneWhenLoggedInElseZero() throws Exception {
        setting("uid", "u1");
        launch();
        call("QuickGameSDK.initSdk true");
        call("QuickGameSDK.login");
        call("QuickGameSDK.logout");
        // The first logout ends a session and answers "1"; the second has none and answers "0".
        assertEquals("1", unity("LogoutCallback"));
        call("QuickGameSDK.logout");
        assertEquals("0", unity("LogoutCallback"));
    }

    @Test
    public void secondLoginSwitchesTheAccount() throws Exception {
        setting("uid", "u1");
        launch();
        call("QuickGameSDK.initSdk true");
        call("QuickGameSDK.login");
        // A different uid on a second login is reported as a switch rather than as a new login.
        setting("uid", "u2");
        call("QuickGameSDK.login");
        assertEquals("1", unity("SwitchAccountCallback"));
    }

    @Test
    public void payIsUnpaidUnlessBillingIsSetToPay() throws Exception {
        launch();
        // By default the fake billing does not pay, so the order fails with "unpaid" and orderId
        // is the uuid.
        call("QuickGameSDK.pay " + PURCHASE);
        JSONObject failed = JSONObject.parseObject(unity("OnPayFailed"));
        assertEquals("o-1", failed.getString("orderId"));
        assertEquals("unpaid", failed.getString("message"));
        assertNull(unity("OnPaySuccess"));

        // resetSdk sets this back to false after the test.
        Payment.getInstance().setPays(true);
        call("QuickGameSDK.pay " + PURCHASE);
        JSONObject paid = JSONObject.parseObject(unity("OnPaySuccess"));
        assertEquals("o-1", paid.getString("orderId"));
        assertEquals("a=1", paid.getString("extraParam"));
        // extraParams returns as extraParam, and orderNo is filled in, not copied from the
        // request.
        assertTrue(paid.getString("orderNo").length() > 0);
    }

    @Test
    public void payHandsTheSdkTheOrderAndTheRole() throws Exception {
        // Under channel 24 the order's goodsDesc is 0, and count is always 1 in both runs.
        setting("channelType", "24");
        launch();
        call("QuickGameSDK.pay " + PURCHASE);
        String order = lastLog("boomxiaomi", "pay ");
        assertTrue(order, order.contains("goodsDesc=0, goodsName=60钻石, cpOrderID=o-1, extrasParams=a=1, amount=6.0, "
                + "goodsID=p1, count=1, callbackUrl=http://cb.example/pay"));
        assertTrue(order, order.contains("serverName=s1, gameRoleName=小明, gameRoleID=r1, gameUserLevel=3"));

        setting("channelType", "7");
        // A second launch under channel 7 leaves goodsDesc null.
        launch();
        call("QuickGameSDK.pay " + PURCHASE);
        assertTrue(lastLog("boomxiaomi", "pay ").contains("goodsDesc=null"));
    }

    @Test
    public void submitRoleInfoHandsTheRoleToTheSdk() throws Exception {
        launch();
        // serverId becomes serverID, moneyNum becomes gameBalance, and createRole is passed on as
        // its boolean.
        call("QuickGameSDK.submitRoleInfo {\"roleId\":\"r1\",\"roleName\":\"小明\",\"roleLevel\":\"3\",\"serverName\":\"s1\","
                + "\"serverId\":\"9\",\"roleCreateTime\":\"120\",\"moneyNum\":\"5\",\"vipLevel\":\"2\",\"createRole\":true}");
        String role = lastLog("boomxiaomi", "setGameRoleInfo ");
        assertTrue(role, role.contains("serverID=9, serverName=s1, gameRoleName=小明, gameRoleID=r1, gameUserLevel=3, "
                + "vipLevel=2, gameBalance=5, roleCreateTime=120"));
        assertTrue(role, role.endsWith("createRole=true"));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        launch();
        // copy takes one String, so UnityHost.call splits the rest into a single word and the
        // space in "邀请码 A1" survives.
        call("QuickGameSDK.copy 邀请码 A1");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 A1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void checkIdentifyAnswersForTheLoggedInUserOnly() throws Exception {
        setting("uid", "u1");
        setting("function.105", "16");
        launch();
        call("QuickGameSDK.checkIdentify");
        // Before login the check fails even though a uid is set.
        assertEquals("fail", unity("CheckIdentifyFail"));

        call("QuickGameSDK.initSdk true");
        call("QuickGameSDK.login");
        call("QuickGameSDK.checkIdentify");
        JSONObject identity = JSONObject.parseObject(unity("CheckIdentifySuccess"));
        assertEquals("u1", identity.getString("uid"));
        assertEquals(16, identity.getIntValue("age"));
        // An age is set, so realName is true; resumeGame is false and other is empty.
        assertTrue(identity.getBooleanValue("realName"));
        assertFalse(identity.getBooleanValue("resumeGame"));
        assertEquals("", identity.getString("other"));

        // A non-numeric age makes the same check fail.
        setting("function.105", "none");
        call("QuickGameSDK.checkIdentify");
        List<String> methods = unityMethods();
        assertEquals("CheckIdentifyFail", methods.get(methods.size() - 1));
    }

    @Test
    public void openBrowserStartsAViewIntent() throws Exception {
        launch();
        // https resolves only because installBrowser registered a browser for it.
        call("QuickGameSDK.openBrowser https://example.com/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void joinQqGroupStartsQqOrTellsUnityItFailed() throws Exception {
        launch();
        // checkActivities is true and nothing handles the QQ scheme, so the start fails and Unity
        // is told.
        call("QuickGameSDK.joinQQGroup k123");
        assertTrue(unityMethods().contains("OnJoinQQGroupFail"));

        // With the check off, any intent starts, so the QQ link can be read back.
        shadowOf(activity.getApplication()).checkActivities(false);
        call("QuickGameSDK.joinQQGroup k456");
        String data = shadowOf(activity).getNextStartedActivity().getDataString();
        // The key ends the link percent-encoded, as %26k%3D followed by the key, which is
        // "&k=k456".
        assertTrue(data, data.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && data.endsWith("%26k%3Dk456"));
    }

    @Test
    public void backOnChannel24AsksFirstAndExitsOnlyOnPlayLater() throws Exception {
        setting("channelType", "24");
        launch();
        // Turns System.exit into a SecurityException; resetSdk removes the trap.
        UnityHost.catchSystemExit();
        UnityHost.pressBack(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle());
        UnityHost.click(dialog, "好吧");
        // Dismissing with "好吧" leaves the game running.
        UnityHost.runMainThread();
        assertFalse(activity.isFinishing());

        UnityHost.pressBack(activity);
        // "一会再玩" is the button that leads to the exit.
        UnityHost.click((AlertDialog) ShadowDialog.getLatestDialog(), "一会再玩");
        assertExits();
    }

    @Test
    public void backElsewhereExitsThroughTheSdk() throws Exception {
        launch();
        UnityHost.catchSystemExit();
        UnityHost.pressBack(activity);
        // Outside channel 24 back goes straight to the SDK exit with no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertExits();
    }

    @Test
    public void screenTurnReachesUnityWithoutRestartingTheActivity() throws Exception {
        launch();
        int width = activity.getResources().getConfiguration().screenWidthDp;
        int height = activity.getResources().getConfiguration().screenHeightDp;
        UnityHost.rotate(controller);
        // Unity gets the new size as width x height, that is the old height then the old width;
        // with 320 by 480 dp it gets "480x320".
        assertEquals(height + "x" + width, unity("OnScreenDpChanged"));
        // The same instance proves the activity was not recreated.
        assertTrue(controller.get() == activity);
    }

    /**
     * exitGame runs on the main thread, so the trapped exit surfaces from runMainThread as a
     * SecurityException whose message carries status 0.
     */
    private void assertExits() throws Exception {
        try {
            UnityHost.runMainThread();
            fail("exitGame did not call System.exit");
        } catch (SecurityException exit) {
            assertEquals("System.exit(0)", exit.getMessage());
        }
        assertTrue(activity.isFinishing());
    }
}
