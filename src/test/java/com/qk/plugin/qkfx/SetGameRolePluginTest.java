/*
 * Tests of the role plug-in that shows the qkfx AlertDialog when a submitted role's create time is
 * past the account's stopCreateTime. Each test logs in with that setting, submits roles through
 * the bridge and inspects Robolectric's latest dialog. The server variant works on the plug-in's
 * own thread, so the test polls its log before idling the main looper.
 */
package com.qk.plugin.qkfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.boomxiaomi.entity.GameRoleInfo;
import com.boomxiaomi.plugin.PluginManager;
import com.boomxiaomi.plugin.PluginNode;
import com.brataZo.quickgameinsidelibrary.UnityTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class SetGameRolePluginTest extends UnityTestBase {

    @Test
    public void roleCreatedAfterTheStopTimeShowsTheDialogOnce() throws Exception {
        loginWithStopCreateTime("100");
        // 120 is past the stop time of 100, so the dialog appears.
        submitRole("r1", "120");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals("该账号已过禁止创角时间，不能再创建新角色", shadowOf((android.app.AlertDialog) dialog).getMessage());
        dialog.dismiss();
        // A second late role, at 130, creates no new dialog and does not reshow the dismissed one.
        submitRole("r2", "130");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void localCheckShowsNothingForAnEqualOrEmptyCreateTime() throws Exception {
        loginWithStopCreateTime("100");
        // A time equal to the stop time, or an empty one, shows nothing.
        submitRole("r1", "100");
        submitRole("r2", "");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverCheckComparesTheServersTimes() throws Exception {
        // This setting selects the server check instead of the local comparison.
        setting("trueNameCheck", "happilygame_v2");
        loginWithStopCreateTime("100");
        GameRoleInfo unknown = new GameRoleInfo();
        // An id the server never gave shows nothing, even with a create time of 999.
        unknown.setGameRoleID("never-given");
        unknown.setRoleCreateTime("999");
        PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, activity, unknown);
        // Counts are cumulative over the test, so the second check waits for 2.
        awaitServerCheck(1);
        assertNull(ShadowDialog.getLatestDialog());

        submitRole("r1", "120");
        awaitServerCheck(2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    private void loginWithStopCreateTime(String stopCreateTime) throws Exception {
        setting("uid", "u1");
        // Set before launch and login, which read it.
        setting("stopCreateTime", stopCreateTime);
        launch();
        call("QuickGameSDK.initSdk true");
        call("QuickGameSDK.login");
    }

    private static void submitRole(String roleId, String createTime) throws Exception {
        call("QuickGameSDK.submitRoleInfo {\"roleId\":\"" + roleId + "\",\"roleName\":\"n\",\"roleLevel\":\"1\","
                + "\"serverName\":\"s\",\"serverId\":\"1\",\"roleCreateTime\":\"" + createTime + "\",\"createRole\":true}");
    }

    /** Waits for the plug-in's thread to log its checkInfo answer or failure, count times in all. */
    private static void awaitServerCheck(int count) throws InterruptedException {
        // Polls up to 100 times 50 ms, about five seconds, for answer or failure lines under
        // Manager.TAG.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag(Manager.TAG).stream()
                .filter(item -> item.msg.startsWith("checkInfo") || item.msg.startsWith("request erro")).count() < count; i++) {
            Thread.sleep(50);
        }
        // A short extra wait, then an idle, lets the dialog the thread posted actually be shown.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
