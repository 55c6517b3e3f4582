/*
 * Profile page base. initView binds the login, vip, phone-check and protocol rows and lets the
 * subclass fill an extra container. It then draws the login state and registers on the bus. Login,
 * logout and nickname events redraw the nickname and phone-check row on the main thread.
 * Registration lasts from initView until onDestroyView.
 */
package com.dordevio.android.lib.mine;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevio.android.lib.R;
import com.dordevio.android.lib.base.fragment.BaseFragment;
import com.dordevio.android.lib.event.Event;
import com.dordevio.android.lib.user.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作用：我的页面基类：登录者信息、会员入口、手机验证和用户协议入口，登录和退出后刷新
 */
public abstract class BaseMineFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvNickName;
    private View mViewPhoneCheck;

    @Override
    protected void initView(View view) {
        mTvNickName = (TextView) view.findViewById(R.id.mine_nick_name);
        mViewPhoneCheck = view.findViewById(R.id.mine_phone_check);
        // The same fragment handles all row clicks; onClick tells them apart by view id.
        setViewClickListener(view.findViewById(R.id.mine_loginer_container), this);
        setViewClickListener(mViewPhoneCheck, this);
        setViewClickListener(view.findViewById(R.id.mine_user_protocol), this);
        View vipView = view.findViewById(R.id.mine_vip);
        // Shown only when addMineVip() is true and isHwVer() is false; for example, true and true
        // hides it.
        vipView.setVisibility(addMineVip() && !isHwVer() ? View.VISIBLE : View.GONE);
        setViewClickListener(vipView, this);
        configMineInfoContainer1((LinearLayout) view.findViewById(R.id.mine_info_container1));
        // Drawn once now, so the page is right before any bus event arrives.
        updateLoginer();
        // initView runs from onCreateView, so this register pairs with the unregister in
        // onDestroyView and holds once per view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_loginer_container) {
            handleClickLoginerContainer();
        } else if (id == R.id.mine_vip) {
            onClickMineVip();
        } else if (id == R.id.mine_phone_check) {
            startActivity(PhoneCheckActivity.class);
        } else if (id == R.id.mine_user_protocol) {
            startActivity(UserProtocolActivity.class);
        }
    }

    /**
     * MAIN thread mode lets updateLoginer touch views even when the event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(Event event) {
        switch (event.getType()) {
            case Event.TYPE_LOGIN:
            case Event.TYPE_LOGOUT:
            // TYPE_HEAD_IMG and any other type are ignored.
            case Event.TYPE_NICK_NAME:
                updateLoginer();
                break;
            default:
                break;
        }
    }

    /**
     * 未登录时打开登录界面，已登录时打开个人信息界面
     */
    protected void handleClickLoginerContainer() {
        if (LoginManager.getInstance().isLogin()) {
            startActivity(PersonalInfoActivity.class);
        } else {
            startActivity(getLoginActivity());
        }
    }

    private void updateLoginer() {
        boolean isLogin = LoginManager.getInstance().isLogin();
        if (isLogin) {
            // Relies on getUserInfo() being non-null whenever isLogin() is true; a null throws
            // here.
            mTvNickName.setText(LoginManager.getInstance().getUserInfo().getNick_name());
        } else {
            mTvNickName.setText(R.string.click_to_login);
        }
        // The phone check entry is offered only to logged-in users.
        mViewPhoneCheck.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    protected abstract boolean addMineVip();

    protected abstract boolean isHwVer();

    protected abstract void onClickMineVip();

    protected abstract Class<? extends Activity> getLoginActivity();

    protected abstract void configMineInfoContainer1(LinearLayout container);
}
