/*
 * Signature style entry with a display name, a style code and a free flag. An item whose flag was
 * never set reads false and so counts as members-only.
 */
package com.dordevio.newsignedtoolpro.qianming.entity;

import java.io.Serializable;

/**
 * 作用：签名风格，value 为签名网站的风格代码，free 为 false 时需要会员
 */
public class StyleItem implements Serializable {

    private String name;
    private String value;
    private boolean free;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public boolean isFree() {
        return free;
    }
}
