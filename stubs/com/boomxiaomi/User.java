// Stand-in for the channel SDK's account service: the account comes from the settings uid,
// userName, token and stopCreateTime.
package com.boomxiaomi;

import android.app.Activity;
import android.util.Log;

import com.boomxiaomi.entity.GameRoleInfo;
import com.boomxiaomi.entity.UserInfo;
import com.boomxiaomi.plugin.PluginManager;
import com.boomxiaomi.plugin.PluginNode;
import com.boomxiaomi.utility.AppConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class User {
    private static final User instance = new User();

    private volatile UserInfo userInfo;
    private final Map<String, GameRoleInfo> roles = Collections.synchronizedMap(new HashMap<>());

    public static User getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void login(Activity activity) {
        AppConfig config = AppConfig.getInstance();
        final String uid = config.getConfigValue("uid");
        Platform.post(() -> {
            Platform platform = Platform.getInstance();
            if (uid.isEmpty()) {
                platform.loginNotifier.onFailed("no account", "");
                return;
            }
            boolean switching = userInfo != null;
            userInfo = new UserInfo(uid, config.getConfigValue("userName"),
                    config.getConfigValue("token"), config.getConfigValue("stopCreateTime"));
            if (switching) {
                platform.switchAccountNotifier.onSuccess(userInfo);
            } else {
                platform.loginNotifier.onSuccess(userInfo);
            }
        }, 0);
    }

    public void logout(Activity activity) {
        Platform.post(() -> {
            if (userInfo == null) {
                Platform.getInstance().logoutNotifier.onFailed("not logged in", "");
                return;
            }
            userInfo = null;
            Platform.getInstance().logoutNotifier.onSuccess();
        }, 0);
    }

    /** Keeps the role for the server check and calls the plug-in of the SET_GAME_ROLE node. */
    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
        Log.i(Sdk.TAG, "setGameRoleInfo " + roleInfo + " createRole=" + createRole);
        roles.put(roleInfo.getGameRoleID(), roleInfo);
        PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, activity, roleInfo);
    }

    /** The role last given under this id, or null. */
    public GameRoleInfo findGameRole(String gameRoleID) {
        return roles.get(gameRoleID);
    }
}
