// Stand-in for the channel SDK's server, in process, for /v2/sys/checkInfo only: the account's
// stop-create time and the create time of the role given to setGameRoleInfo.
package com.boomxiaomi.net;

import android.content.Context;

import com.boomxiaomi.User;
import com.boomxiaomi.entity.GameRoleInfo;
import com.boomxiaomi.entity.UserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Connect {
    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    public ApiResult<JSONObject> extramsNetApi(Context context, String path, HashMap<String, Object> params)
            throws JSONException {
        if (!"/v2/sys/checkInfo".equals(path)) {
            throw new IllegalArgumentException("unknown path " + path);
        }
        JSONObject data = new JSONObject();
        UserInfo user = User.getInstance().getUserInfo();
        if (user != null) {
            data.put("sysInfo", new JSONObject().put("createTime", user.getStopCreateTime()));
        }
        GameRoleInfo role = User.getInstance().findGameRole((String) params.get("gameRoleID"));
        if (role != null) {
            data.put("roleInfo", new JSONObject().put("createTime", role.getRoleCreateTime()));
        }
        return new ApiResult<>(data);
    }
}
