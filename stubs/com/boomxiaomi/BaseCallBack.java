// Stand-in for the channel SDK: the callback of a function called with parameters.
package com.boomxiaomi;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
