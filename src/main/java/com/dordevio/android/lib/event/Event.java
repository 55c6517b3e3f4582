/*
 * Bus event carrying only an int type; the constants mark login, logout, nickname and head-image
 * changes.
 */
package com.dordevio.android.lib.event;

/**
 * 作用：消息总线事件
 */
public class Event {

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_LOGOUT = 2;
    public static final int TYPE_NICK_NAME = 3;
    public static final int TYPE_HEAD_IMG = 4;

    private int mType;

    public Event(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
