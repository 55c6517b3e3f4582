/*
 * Mutable holder for one payment choice: a name, an int pay channel and an int image id, each
 * behind a getter and setter. Nothing is checked, so unset ints read 0 and the name reads null.
 */
package com.dordevio.android.lib.mine.adapter.entity;

/**
 * 作用：支付方式
 */
public class PayMethodItem {

    private String name;
    private int payChannel;
    private int imgId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
