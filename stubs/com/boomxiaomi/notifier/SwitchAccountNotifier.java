// Stand-in for the channel SDK: an account switch made inside the SDK.
package com.boomxiaomi.notifier;

import com.boomxiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String errMsg, String extenInfo);
}
