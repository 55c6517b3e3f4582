/*
 * Nickname edit screen. It prefills the current nickname and sends the trimmed new one with the
 * login token on save. On an accepted reply, the reply data replaces the user part of the stored
 * LoginInfo. That info is saved back to LoginManager before a nickname event is posted and the
 * screen closes.
 */
package com.dordevio.android.lib.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.android.utils.http.BaseHttpHelper;
import com.common.android.utils.util.ToastUtil;
import com.dordevio.android.lib.R;
import com.dordevio.android.lib.base.activity.TopTitleBarActivity;
import com.dordevio.android.lib.base.entity.ReqResult;
import com.dordevio.android.lib.base.entity.ServerResult;
import com.dordevio.android.lib.event.EventDispatcher;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.android.lib.user.entity.LoginInfo;
import com.dordevio.android.lib.user.request.UserHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称界面
 */
public class ModNickActivity extends TopTitleBarActivity {

    private EditText mEtNick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEtNick = (EditText) findViewById(R.id.mod_nick_et);
        // Needs a logged-in user; a null getUserInfo() throws NullPointerException here.
        mEtNick.setText(LoginManager.getInstance().getUserInfo().getNick_name());
        setViewClickListener(findViewById(R.id.mod_nick_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modNick();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_mod_nick;
    }

    @Override
    protected String getTitleContent() {
        return getString(R.string.mod_nick);
    }

    private void modNick() {
        String nick = mEtNick.getText().toString().trim();
        // An empty or all-space nickname is rejected before any request.
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.show(R.string.input_nick_tip);
            return;
        }
        // Kept final so the callback can update this same LoginInfo object.
        final LoginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        UserHttpHelper.modNick(loginInfo.getToken(), nick, new BaseHttpHelper.ICallback<ReqResult>() {
            @Override
            public void onResult(boolean success, ReqResult data) {
                ServerResult result = UserHttpHelper.checkResult(success, data);
                if (result == null) {
                    return;
                }
                // If setUser throws JSONException, the error is only printed, and the info is
                // still saved, the event posted and the screen closed.
                try {
                    loginInfo.setUser((JSONObject) result.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Saved before notifying, so subscribers such as BaseMineFragment read the new
                // nickname when they redraw.
                LoginManager.getInstance().setLoginInfo(loginInfo);
                EventDispatcher.notifyNickNameChanged();
                finish();
            }
        });
    }
}
