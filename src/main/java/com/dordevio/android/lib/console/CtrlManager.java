/*
 * Lazily created singleton holding the user-system switch; BaseApp sets it at startup and
 * BuiLogicHelper reads it.
 */
package com.dordevio.android.lib.console;

/**
 * 作用：控制项管理。云端控制台不在本地，只应答应用自己设置的开关
 */
public class CtrlManager {

    private static CtrlManager instance;

    /**
     * false until BaseApp.onCreate sets it.
     */
    private boolean mEnableUserSys;

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized CtrlManager getInstance() {
        if (instance == null) {
            instance = new CtrlManager();
        }
        return instance;
    }

    public boolean isEnableUserSys() {
        return mEnableUserSys;
    }

    public void setEnableUserSys(boolean enable) {
        mEnableUserSys = enable;
    }
}
