/*
 * Gates paid features. handlePay runs the callback at once when the user system is off or the user
 * has vip days left; otherwise it shows a prompt to log in or to become vip. Both buttons go to
 * the Application's handlePingDialogBtnClick, so the BaseApp subclass decides what happens next.
 */
package com.dordevio.android.lib.console;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dordevio.android.lib.R;
import com.dordevio.android.lib.app.BaseApp;
import com.dordevio.android.lib.console.Interface.ILogicCallback;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.android.lib.user.entity.UserInfo;

/**
 * 作用：付费功能的判断
 */
public class BuiLogicHelper {

    /**
     * 没有用户系统，或已登录且会员天数大于0时直接执行业务；否则弹出提示框，按钮交给Application处理
     */
    public static void handlePay(Context context, ILogicCallback callback) {
        if (!CtrlManager.getInstance().isEnableUserSys() || isVip()) {
            callback.doBusiness();
            return;
        }
        // The application context must be a BaseApp, or this cast throws ClassCastException.
        final BaseApp app = (BaseApp) context.getApplicationContext();
        // context must be an Activity for the dialog to show. A logged-in user without vip days
        // gets the vip message, and a logged-out user gets the login message.
        new AlertDialog.Builder(context)
                .setTitle(R.string.prompt)
                .setMessage(LoginManager.getInstance().isLogin() ? R.string.pay_need_vip : R.string.pay_need_login)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        app.handlePingDialogBtnClick(true);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        app.handlePingDialogBtnClick(false);
                    }
                })
                .show();
    }

    private static boolean isVip() {
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        // No user info means not vip, and days of 0 or less also count as not vip.
        return userInfo != null && userInfo.getVip_info().getDays() > 0;
    }
}
