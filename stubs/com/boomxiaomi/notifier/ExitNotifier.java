// Stand-in for the channel SDK: the exit result.
package com.boomxiaomi.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String errMsg, String extenInfo);
}
