/*
 * Wraps one ServerResult as the value handed to request callbacks.
 */
package com.dordevio.android.lib.base.entity;

/**
 * 作用：一次请求的结果
 */
public class ReqResult {

    private ServerResult mServerResult;

    public ReqResult(ServerResult serverResult) {
        mServerResult = serverResult;
    }

    public ServerResult getServerResult() {
        return mServerResult;
    }
}
