/*
 * Pairs a name with an int image id, both fixed in the constructor; with no getters, neither is
 * readable from outside.
 */
package com.dordevio.android.lib.mine.adapter.entity;

/**
 * 作用：会员功能项，由子类的 loadVipFuncItem() 提供
 */
public class VipFuncItem {

    private String name;
    private int imgId;

    public VipFuncItem(String name, int imgId) {
        this.name = name;
        this.imgId = imgId;
    }
}
