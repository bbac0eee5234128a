// Stand-in for the channel SDK: the logout result.
package com.boomxiaomi.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String errMsg, String extenInfo);
}
