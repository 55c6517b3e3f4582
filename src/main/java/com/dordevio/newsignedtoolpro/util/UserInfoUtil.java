/*
 * Keeps a use counter as an int in a private preferences file. Each call opens the file by name,
 * and nothing here increments the counter.
 */
package com.dordevio.newsignedtoolpro.util;

import android.content.Context;

/**
 * 作用：本地保存的用户数据
 */
public class UserInfoUtil {

    private static final String SP_NAME = "user_info";
    private static final String KEY_TIMES = "times";

    /**
     * 藏头诗的使用次数
     */
    public static int getTimes(Context context) {
        // Returns 0 until a value has been saved.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_TIMES, 0);
    }

    public static void setTimes(Context context, int times) {
        // apply writes in the background, but a getTimes call right after already sees the new
        // value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_TIMES, times).apply();
    }
}
