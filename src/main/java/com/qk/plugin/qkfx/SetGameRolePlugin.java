/*
 * Handles role reports sent through the SET_GAME_ROLE plugin node, where objects[0] is the
 * Activity and objects[1] the GameRoleInfo. It shows a blocking AlertDialog when the current user
 * is flagged to stop creating roles and the role was created after the cut-off time. The
 * trueNameCheck config value picks the source of both times. If it contains "happilygame", a
 * background thread fetches them from the server at /v2/sys/checkInfo. Otherwise the role's local
 * create time is compared with the user's stop time. The shared dialog field is only set on the UI
 * thread and gates every check, so after one dialog appears later reports do nothing.
 */
package com.qk.plugin.qkfx;

import static com.qk.plugin.qkfx.Manager.TAG;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.boomxiaomi.User;
import com.boomxiaomi.entity.GameRoleInfo;
import com.boomxiaomi.entity.UserInfo;
import com.boomxiaomi.net.ApiResult;
import com.boomxiaomi.net.Connect;
import com.boomxiaomi.plugin.IPlugin;
import com.boomxiaomi.utility.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class SetGameRolePlugin  implements IPlugin  {

    private AlertDialog dialog = null;
    private GameRoleInfo roleInfo = null;
    private Activity activity = null;
    private UserInfo userInfo = null;
    private Connect connect = Connect.getInstance();
    Handler handelHandler;

    @Override
    public void callPlugin(Object... objects) {
        Log.d(TAG , "call SetGameRolePlugin");
        // Re-read on every call, so a login or logout between role reports is picked up.
        userInfo = User.getInstance().getUserInfo();
        try{
            if(AppConfig.getInstance().getConfigValue("trueNameCheck").contains("happilygame")){
                //向服务器查询创角时间与禁止时间
                if (userInfo != null && userInfo.isStopCreateRole() && dialog == null ) {
                    // Kept per call, so a later report cannot change what this request reads.
                    final Activity activity = (Activity) objects[0];
                    final GameRoleInfo roleInfo = (GameRoleInfo) objects[1];
                    final UserInfo userInfo = this.userInfo;

                    // Runs the request off the calling thread, since Android does not allow
                    // network calls on the main thread.
                    new Thread(new Runnable() {
                        public void run() {
                            try{
                                HashMap<String, Object> paramsMap = new HashMap();
                                paramsMap.put("uid", userInfo.getUID()); // 用户 uid
                                paramsMap.put("gameRoleID",roleInfo.getGameRoleID()); // 角色 id

                                ApiResult<JSONObject> result = connect.extramsNetApi(activity, "/v2/sys/checkInfo", paramsMap);
                                // If getData() returns null, this line throws and the catch below
                                // only logs the failure.
                                Log.d(TAG , "checkInfo: " + result.getData().toString() + "  getStopCreateTime: " + userInfo.getStopCreateTime());

                                // getJSONObject throws when a key is missing, so a reply without
                                // sysInfo or roleInfo also ends in the catch and shows nothing.
                                JSONObject sysInfo = result.getData().getJSONObject("sysInfo");
                                JSONObject sysRole = result.getData().getJSONObject("roleInfo");

                                if(sysInfo != null && sysRole != null){
                                    // Both strings must be whole numbers that fit in an int, or
                                    // parseInt throws; e.g. role "1500" against stop "1200" passes
                                    // the test below.
                                    long crtime = Integer.parseInt(sysRole.getString("createTime"));
                                    long stopCreateTime = Integer.parseInt(sysInfo.getString("createTime"));

                                    // Strictly later only, so a role created exactly at the stop
                                    // time is not blocked.
                                    if(crtime > stopCreateTime){
                                        // The dialog is a UI object, so it is created and shown on
                                        // the activity's UI thread.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Setting dialog here makes the dialog == null check
                                                // fail on every later call, and a request that was
                                                // already running when it showed shows no second one.
                                                if (dialog == null) {
                                                    dialog = new AlertDialog(activity);
                                                    dialog.show();
                                                }
                                            }

                                        });
                                    }
                                }

                            } catch (Exception e){
                                e.printStackTrace();
                                Log.d(TAG , "request erro ");
                            }
                        }
                    }).start();
                } else if(userInfo == null){
                    Log.d(TAG , "userInfo = null ");
                }
                else{
                    Log.d(TAG,"userInfo.isStopCreateRole()  " + userInfo.isStopCreateRole());
                }
            }else{
                //用本地角色信息与用户信息比较时间
                if(userInfo != null && userInfo.isStopCreateRole() && dialog == null) {

                    // Unlike the server path, this path stores the arguments in the fields, so
                    // they stay until the next call replaces them.
                    activity = (Activity) objects[0];
                    roleInfo = (GameRoleInfo) objects[1];

                    // The empty-string check is needed because parseInt("") would throw before any
                    // comparison.
                    if (activity != null && roleInfo != null && roleInfo.getGameRoleID() != null && roleInfo.getRoleCreateTime() != null && !roleInfo.getRoleCreateTime().equals("")) {

                        long crtime = Integer.parseInt(roleInfo.getRoleCreateTime());
                        // A null or non-numeric stop time throws NumberFormatException here, and
                        // the outer catch logs it.
                        long stopCreateTime = Integer.parseInt(userInfo.getStopCreateTime());

                        Log.d(TAG, "禁止时间   stopCreateTime： " + stopCreateTime + "  创角时间： " + crtime);

                        if (crtime > stopCreateTime) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because several runnables can be queued before
                                    // the first one sets the field.
                                    if (dialog == null) {
                                        dialog = new AlertDialog(activity);
                                        dialog.show();
                                    }
                                }

                            });
                        }
                    } else {
                        Log.d(TAG, "无法获取到roleInfo中的数据");
                    }
                } else {
                    // Reached when there is no user, the user is not flagged, or a dialog is
                    // already up.
                    Log.e(TAG , "erro ");
                }
            }
        }catch (Exception e){
            Log.d(TAG ,"解析createTime失败");
            e.printStackTrace();
        }
    }
}
