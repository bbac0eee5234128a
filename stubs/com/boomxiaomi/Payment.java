// Stand-in for the channel SDK's billing: it answers unpaid; only a test's own call makes it pay.
package com.boomxiaomi;

import android.app.Activity;
import android.util.Log;

import com.boomxiaomi.entity.GameRoleInfo;
import com.boomxiaomi.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment instance = new Payment();

    private boolean pays;

    public static Payment getInstance() {
        return instance;
    }

    /** For tests only: whether later orders are paid. */
    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.i(Sdk.TAG, "pay " + orderInfo + " " + roleInfo);
        final boolean paid = pays;
        Platform.post(() -> {
            if (paid) {
                Platform.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(),
                        orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
            } else {
                Platform.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "");
            }
        }, 0);
    }
}
