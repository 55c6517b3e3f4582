/*
 * Builds a user from JSON. nick_name becomes an empty string when absent, and vip_info is always a
 * VipInfo object, zero-filled when the key is missing.
 */
package com.dordevio.android.lib.user.entity;

import org.json.JSONObject;

/**
 * 作用：用户信息
 */
public class UserInfo {

    private String nick_name;
    private VipInfo vip_info;

    public static UserInfo fromJson(JSONObject json) {
        UserInfo info = new UserInfo();
        info.nick_name = json.optString("nick_name");
        info.vip_info = VipInfo.fromJson(json.optJSONObject("vip_info"));
        return info;
    }

    public String getNick_name() {
        return nick_name;
    }

    /**
     * Changes only this object. LoginInfo keeps its own JSON, so its toJson does not save this
     * name unless setUser receives updated JSON.
     */
    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public VipInfo getVip_info() {
        return vip_info;
    }
}
