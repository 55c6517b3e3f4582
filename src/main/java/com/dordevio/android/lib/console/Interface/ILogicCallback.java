/*
 * Callback holding the business to run once a pay check passes.
 */
package com.dordevio.android.lib.console.Interface;

/**
 * 作用：通过判断后执行的业务
 */
public interface ILogicCallback {
    void doBusiness();
}
