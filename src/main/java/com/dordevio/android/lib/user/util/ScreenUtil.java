/*
 * Puts an Activity into full-screen mode with no title bar, by requesting the window feature and
 * setting the fullscreen flag.
 */
package com.dordevio.android.lib.user.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 作用：屏幕设置
 */
public class ScreenUtil {

    /**
     * 全屏，无标题栏。需在 setContentView 之前调用
     */
    public static void setFullscreen(Activity activity) {
        // requestWindowFeature throws once content has been added to the window.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The mask equals the flag, so only the fullscreen bit changes and all other window flags
        // stay as they were.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
