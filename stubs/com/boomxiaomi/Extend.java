// Stand-in for the channel SDK's extension functions: channel type and function n come from the
// settings channelType and function.n; function 105 is the real-name check.
package com.boomxiaomi;

import android.app.Activity;

import com.boomxiaomi.entity.UserInfo;
import com.boomxiaomi.utility.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {
    private static final int FUNC_REAL_NAME = 105;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        String type = AppConfig.getInstance().getConfigValue("channelType");
        return type.isEmpty() ? 0 : Integer.parseInt(type);
    }

    public boolean isFunctionSupported(int function) {
        return !callFunction(null, function).isEmpty();
    }

    public String callFunction(Activity activity, int function) {
        return AppConfig.getInstance().getConfigValue("function." + function);
    }

    /** Real-name answer of the logged-in user; the age is the setting function.105, a word for none. */
    public void callFunctionWithParamsCallBack(Activity activity, int function, BaseCallBack callBack) {
        final UserInfo user = User.getInstance().getUserInfo();
        final String age = callFunction(activity, function);
        Platform.post(() -> {
            if (function != FUNC_REAL_NAME || user == null) {
                callBack.onFailed(user == null ? "not logged in" : "unsupported function " + function);
                return;
            }
            try {
                JSONObject data = new JSONObject();
                data.put("uid", user.getUID());
                boolean known = age.matches("\\d+");
                data.put("realName", known);
                data.put("other", "");
                if (known) { // an account with no age on record gets no age or resumeGame
                    int years = Integer.parseInt(age);
                    data.put("age", years);
                    data.put("resumeGame", years >= 18);
                }
                callBack.onSuccess(data);
            } catch (JSONException e) {
                callBack.onFailed(e.getMessage());
            }
        }, 0);
    }
}
