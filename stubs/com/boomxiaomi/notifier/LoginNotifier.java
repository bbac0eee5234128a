// Stand-in for the channel SDK: the login result.
package com.boomxiaomi.notifier;

import com.boomxiaomi.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String errMsg, String extenInfo);
}
