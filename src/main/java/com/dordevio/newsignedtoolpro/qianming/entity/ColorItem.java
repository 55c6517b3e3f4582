/*
 * Named colour whose value is a #RRGGBB string such as #FF0000. It is Serializable, so it can
 * travel in an Intent or Bundle; value has no setter here.
 */
package com.dordevio.newsignedtoolpro.qianming.entity;

import java.io.Serializable;

/**
 * 作用：签名颜色，value 为 #RRGGBB
 */
public class ColorItem implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }
}
