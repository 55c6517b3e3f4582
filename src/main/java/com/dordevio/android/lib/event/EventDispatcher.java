/*
 * Posts typed Event objects on the default EventBus for login, logout and nickname changes;
 * subscribers on that bus, such as the mine screens, receive them.
 */
package com.dordevio.android.lib.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 作用：发送消息总线事件
 */
public class EventDispatcher {

    public static void notifyLogin() {
        EventBus.getDefault().post(new Event(Event.TYPE_LOGIN));
    }

    public static void notifyLogout() {
        EventBus.getDefault().post(new Event(Event.TYPE_LOGOUT));
    }

    public static void notifyNickNameChanged() {
        EventBus.getDefault().post(new Event(Event.TYPE_NICK_NAME));
    }
}
