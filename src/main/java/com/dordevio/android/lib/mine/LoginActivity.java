/*
 * Login screen. The login button checks phone and password and sends them. On an accepted reply it
 * stores a LoginInfo built from the reply data in LoginManager and posts a login event. The
 * callback never calls finish itself: the screen closes when it hears any login event on the bus,
 * so a login made on another screen closes it too. Subclasses supply the layout and the
 * forgot-password and register screens.
 */
package com.dordevio.android.lib.mine;

import android.app.Activity;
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
import com.dordevio.android.lib.event.Event;
import com.dordevio.android.lib.event.EventDispatcher;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.android.lib.user.entity.LoginInfo;
import com.dordevio.android.lib.user.request.UserHttpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登录界面，登录成功（包括从注册界面注册后登录）后关闭
 */
public abstract class LoginActivity extends TopTitleBarActivity implements View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar stays hidden unless a subclass overrides showTopBar() to return true.
        showTitle(showTopBar());
        mEtPhone = (EditText) findViewById(R.id.login_phone);
        mEtPwd = (EditText) findViewById(R.id.login_pwd);
        setViewClickListener(findViewById(R.id.login_btn), this);
        setViewClickListener(findViewById(R.id.login_forget_pwd), this);
        setViewClickListener(findViewById(R.id.login_regist), this);
        // Registered from onCreate to onDestroy, so the login event is still heard while a
        // register or forgot-password screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getTitleContent() {
        return getString(R.string.login);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_btn) {
            login();
        } else if (id == R.id.login_forget_pwd) {
            startActivity(getForgetPwdActivity());
        } else if (id == R.id.login_regist) {
            startActivity(getRegistActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(Event event) {
        if (event.getType() == Event.TYPE_LOGIN) {
            finish();
        }
    }

    private void login() {
        String phone = mEtPhone.getText().toString().trim();
        // The password is not trimmed and only an empty one is rejected here; unlike the reset
        // form, there is no length rule.
        String pwd = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.shuruphoneoremail);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(R.string.input_pwd_tip);
            return;
        }
        UserHttpHelper.login(phone, pwd, new BaseHttpHelper.ICallback<ReqResult>() {
            @Override
            public void onResult(boolean success, ReqResult data) {
                ServerResult result = UserHttpHelper.checkResult(success, data);
                if (result != null) {
                    // data must be a JSONObject or this cast throws. The login info is stored
                    // before the event is posted, so subscribers reading LoginManager see the new
                    // user.
                    LoginManager.getInstance().setLoginInfo(new LoginInfo((JSONObject) result.getData()));
                    EventDispatcher.notifyLogin();
                }
            }
        });
    }

    /**
     * 是否显示顶部标题栏
     */
    protected boolean showTopBar() {
        return false;
    }

    protected abstract Class<? extends Activity> getForgetPwdActivity();

    protected abstract Class<? extends Activity> getRegistActivity();
}
