/*
 * Wraps the login reply's JSON object, reads the token from it on demand and keeps a parsed
 * UserInfo beside it. toJson returns the whole object, so every field the server sent is saved,
 * not just token and user.
 */
package com.dordevio.android.lib.user.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：登录信息（令牌和用户），以服务器返回的JSON保存
 */
public class LoginInfo {

    private JSONObject mJson;
    private UserInfo mUser;

    public LoginInfo(JSONObject json) {
        mJson = json;
        // The JSON must carry a "user" object, because UserInfo.fromJson reads from whatever
        // optJSONObject returns without a null check.
        mUser = UserInfo.fromJson(json.optJSONObject("user"));
    }

    public String getToken() {
        return mJson.optString("token");
    }

    public UserInfo getUser() {
        return mUser;
    }

    /**
     * 用服务器返回的用户JSON替换用户信息
     */
    public void setUser(JSONObject user) throws JSONException {
        // Written into the JSON first so that a later toJson persists the new user, then reparsed
        // so that getUser matches it.
        mJson.put("user", user);
        mUser = UserInfo.fromJson(user);
    }

    public String toJson() {
        return mJson.toString();
    }
}
