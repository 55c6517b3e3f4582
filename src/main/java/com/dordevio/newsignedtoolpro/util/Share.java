package com.dordevio.newsignedtoolpro.util;

/**
 * 作用：共享常量
 */
public class Share {

    /**
     * 客服QQ，正式号码发布时填写
     */
    public static final String SPAREQQ = "暂无";
}
