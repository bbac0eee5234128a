// Stand-in for the channel SDK: the answer of its server.
package com.boomxiaomi.net;

public class ApiResult<T> {
    private final T data;

    public ApiResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
