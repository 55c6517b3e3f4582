/*
 * Application base for the library. At startup it initialises toasts and stores the subclass's
 * user-system switch in CtrlManager. When that switch is on, it points UserHttpHelper at the
 * user-system URL. It then initialises LoginManager. Subclasses answer the abstract switches, and
 * handlePingDialogBtnClick passes dialog button presses from library code on to
 * onPingDialogBtnClick.
 */
package com.dordevio.android.lib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.common.android.utils.util.ToastUtil;
import com.dordevio.android.lib.console.CtrlManager;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.android.lib.user.request.UserHttpHelper;

/**
 * 作用：库的Application基类，子类通过各个开关配置库的功能
 */
public abstract class BaseApp extends Application {

    /**
     * 设置项：用户系统地址，未设置时使用 getUserSystemUrl() 的地址
     */
    public static final String KEY_USER_SYSTEM_URL = "user.system.url";

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
        // 云端控制台不在本地重建，这里只应答应用自己的开关
        CtrlManager.getInstance().setEnableUserSys(addUserSystem());
        // addUserSystem() is called twice in a row, so it must give the same answer each time or
        // CtrlManager and the base URL will disagree.
        if (addUserSystem()) {
            // A JVM system property under KEY_USER_SYSTEM_URL takes priority over
            // getUserSystemUrl(); with the user system off the base URL is not set at all.
            UserHttpHelper.setBaseUrl(System.getProperty(KEY_USER_SYSTEM_URL, getUserSystemUrl()));
        }
        LoginManager.getInstance().init(this);
    }

    /**
     * 从Application启动界面
     */
    public void startActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        // Needed because this context is the Application, not an Activity; Android rejects
        // starting an activity from a non-Activity context without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 库里的提示框按钮点击后调用，交给子类处理
     */
    public void handlePingDialogBtnClick(boolean positive) {
        onPingDialogBtnClick(positive);
    }

    protected abstract boolean addConsoleCtrl();

    protected abstract boolean addUmeng();

    protected abstract boolean isDebug();

    protected abstract boolean isHw();

    protected abstract boolean addUserSystem();

    protected abstract String getUserSystemUrl();

    protected abstract void onPingDialogBtnClick(boolean positive);

    protected abstract Class<? extends Activity> getLoginActivityClass();

    protected abstract Class<? extends Activity> getVipActivityClass();
}
