// Stand-in for the channel SDK: the init result.
package com.boomxiaomi.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String errMsg, String extenInfo);
}
