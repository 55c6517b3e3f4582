/*
 * Hosts a RegistPage inside this activity's window with the title bar hidden, and reacts when the
 * page reports a successful registration. initView creates and attaches the page and onDestroy
 * releases it. On success the returned LoginInfo is stored and a login event is broadcast when
 * registForLogin allows, and the screen closes in either case.
 */
package com.dordevio.android.lib.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dordevio.android.lib.R;
import com.dordevio.android.lib.base.activity.TopTitleBarActivity;
import com.dordevio.android.lib.event.EventDispatcher;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.android.lib.user.entity.LoginInfo;
import com.dordevio.android.lib.user.ui.RegistPage;

/**
 * 注册界面
 */
public class RegistActivity extends TopTitleBarActivity implements RegistPage.IRegistPageListener {

    private RegistPage mRegistPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        showTitle(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mRegistPage != null) {
            mRegistPage.onDestroyView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_regist;
    }

    @Override
    protected String getTitleContent() {
        return getString(R.string.regist_account);
    }

    private void initView() {
        mRegistPage = new RegistPage();
        // The page builds its views in the window's decor view rather than in a view taken from
        // the layout.
        mRegistPage.onCreateView((ViewGroup) getWindow().getDecorView());
        mRegistPage.setListener(this);
    }

    @Override
    public void onRegistSuccess(LoginInfo loginInfo) {
        // 如果注册成功要登录，则保存登录信息
        if (registForLogin()) {
            LoginManager.getInstance().setLoginInfo(loginInfo);
            // 通知登录成功
            EventDispatcher.notifyLogin();
        }
        // 关闭注册界面
        finish();
    }

    /**
     * 注册成功后是否要登录
     *
     * @return true：注册成功后要登录
     */
    protected boolean registForLogin() {
        // Subclasses return false to just close the screen after registering, without storing the
        // LoginInfo or sending a login event.
        return true;
    }

}
