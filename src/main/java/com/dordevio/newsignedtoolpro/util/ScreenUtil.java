/*
 * Removes the title bar and makes the status bar translucent for an Activity whose content is not
 * set yet.
 */
package com.dordevio.newsignedtoolpro.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 作用：屏幕设置
 */
public class ScreenUtil {

    /**
     * 无标题栏、透明状态栏。需在 setContentView 之前调用
     */
    public static void setStatusBar(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // addFlags keeps the flags already on the window, whereas setFlags replaces the masked
        // bits.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
