/*
 * Process-wide holder of the current login, kept in memory and mirrored as JSON text in a private
 * SharedPreferences file so it survives restarts. init must run first: it opens the preferences
 * and reloads the saved login, and setLoginInfo and logout both write through that handle. Being
 * logged in simply means a LoginInfo is held, and getUserInfo reads the user from it.
 */
package com.dordevio.android.lib.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordevio.android.lib.user.entity.LoginInfo;
import com.dordevio.android.lib.user.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：登录管理，登录信息保存在SharedPreferences里，重启后仍然有效
 */
public class LoginManager {

    private static final String SP_NAME = "login";
    private static final String KEY_LOGIN_INFO = "login_info";

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    private static LoginManager instance;

    private SharedPreferences mSp;
    private LoginInfo mLoginInfo;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * 读取保存的登录信息
     */
    public void init(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Cleared before reading, so a repeated init reflects only what is stored; saved JSON that
        // fails to parse leaves the user logged out.
        mLoginInfo = null;
        String json = mSp.getString(KEY_LOGIN_INFO, null);
        if (json != null) {
            try {
                mLoginInfo = new LoginInfo(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLogin() {
        return mLoginInfo != null;
    }

    public LoginInfo getLoginInfo() {
        return mLoginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        // loginInfo must be non-null. The field changes first, so isLogin is true at once even
        // though apply writes the file in the background.
        mSp.edit().putString(KEY_LOGIN_INFO, loginInfo.toJson()).apply();
    }

    public UserInfo getUserInfo() {
        return mLoginInfo == null ? null : mLoginInfo.getUser();
    }

    public void logout() {
        mLoginInfo = null;
        mSp.edit().remove(KEY_LOGIN_INFO).apply();
    }
}
