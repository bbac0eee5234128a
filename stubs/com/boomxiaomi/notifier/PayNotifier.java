// Stand-in for the channel SDK: the pay result.
package com.boomxiaomi.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderId, String cpOrderId, String extraInfo);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String errMsg, String extenInfo);
}
