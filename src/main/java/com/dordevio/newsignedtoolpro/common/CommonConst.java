/*
 * Holds constants shared across the app's screens, currently one key string.
 */
package com.dordevio.newsignedtoolpro.common;

/**
 * 作用：公共常量
 */

public class CommonConst {

    public static final String EXTRA_TYPE = "extra_type";
}
