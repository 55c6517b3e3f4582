/*
 * Shows the logged-in user's account screen: VIP type and remaining days, nickname, and entries
 * for changing the nickname, logging out and the zhuXiao flow. initView fills the views once from
 * LoginManager's user info. The nickname is read again whenever an Event of type TYPE_NICK_NAME
 * arrives over EventBus. The activity stays registered on the bus from onCreate to onDestroy, and
 * onClick sends each of the three actions either to another screen or out of this one.
 */
package com.dordevio.android.lib.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordevio.android.lib.R;
import com.dordevio.android.lib.base.activity.TopTitleBarActivity;
import com.dordevio.android.lib.event.Event;
import com.dordevio.android.lib.event.EventDispatcher;
import com.dordevio.android.lib.mine.view.VipNameUtil;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.android.lib.user.entity.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心（账号信息界面）
 */
public class PersonalInfoActivity extends TopTitleBarActivity implements View.OnClickListener {
    private static final String TAG = "PersonalInfoActivity";

    private View mViewNickContainer;

    private View mViewLogout;

    private TextView mTvNickName;

    private TextView mTvZhuxiao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        // 注册消息总线
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate; without it the bus keeps a
        // reference to this destroyed activity and goes on delivering events to it.
        super.onDestroy();

        // 注销消息总线
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_personal_info;
    }

    @Override
    protected String getTitleContent() {
        return getString(R.string.personal_info);
    }

    @Override
    public void onClick(View v) {
        // The logout and nickname views are matched by reference to the fields set in initView,
        // while the zhuXiao entry is matched by its view id; a click on any other view does
        // nothing.
        if (v == mViewLogout) {
            // 退出登录
            logout();
        } else if (v == mViewNickContainer) {
            // 修改昵称
            startActivity(getModNickActivity());
        } else if (v.getId() == R.id.per_info_zhuxiao) {
            zhuXiao();
        }
    }

    /**
     * 接收消息总线事件统一处理
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(Event event) {


        // Runs on the main thread (ThreadMode.MAIN), so views can be updated directly. Only the
        // nickname and head image events are handled and all others are ignored.
        switch (event.getType()) {
            case Event.TYPE_NICK_NAME:
                // 更新了用户昵称
                updateNickName();
                break;

            case Event.TYPE_HEAD_IMG:
                // 更新了用户头像
                updateHeadImg();
                break;

            default:
                break;
        }
    }

    private TextView mTvVipType;
    private TextView mTvVipDays;

    private void initView() {

        // Expects a logged-in user whose user info and VIP info are both present; a null from
        // either getter throws here before any view is set up.
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        int vip_type = userInfo.getVip_info().getVip_type();
        int status = userInfo.getVip_info().getStatus();
        int days = userInfo.getVip_info().getDays();

        String vipName = VipNameUtil.getVipName(vip_type,status);


        mViewNickContainer = findViewById(R.id.per_info_nick_container);
        mViewLogout = findViewById(R.id.per_info_exit_account);
        mTvNickName = findViewById(R.id.per_info_nick_name);
        mTvZhuxiao = findViewById(R.id.per_info_zhuxiao);

        if (mViewNickContainer != null) {
            mViewNickContainer.setOnClickListener(this);
        }

        if (mViewLogout != null) {
            mViewLogout.setOnClickListener(this);
        }

        mTvVipType = findViewById(R.id.per_info_vip_type);
        mTvVipDays = findViewById(R.id.per_info_vip_days);
        if (mTvVipType != null) {
            mTvVipType.setText(vipName);
        }

        if (mTvVipDays != null) {
            // Days are shown with the 天 suffix, so days = 30 gives "30天".
            mTvVipDays.setText(days + "天");
        }



        if (mTvZhuxiao != null)
        mTvZhuxiao.setOnClickListener(this);

        updateViewsContent();
    }

    /**
     * Opens ZhuxiaoActivity and closes this screen, so going back from there does not return here;
     * it is protected so a subclass can replace the flow.
     */
    protected void zhuXiao() {
        startActivity(new Intent(PersonalInfoActivity.this, ZhuxiaoActivity.class));

        finish();
    }

    private void updateViewsContent() {

        updateHeadImg();
        updateNickName();
    }

    private void updateHeadImg() {
    }

    private void logout() {
        // 退出登录
        LoginManager.getInstance().logout();
        // 通知退出登录
        EventDispatcher.notifyLogout();

        // 关闭界面
        finish();
    }

    /**
     * Falls back to the R.string.unknown text when the stored nickname is null or empty, and does
     * nothing if the layout has no nickname view. It reads the user info afresh on each call, so
     * it picks up a nickname changed on another screen.
     */
    private void updateNickName() {
        if (mTvNickName == null) return;

        String nickName = LoginManager.getInstance().getUserInfo().getNick_name();
        if (TextUtils.isEmpty(nickName)) {
            nickName = getString(R.string.unknown);
        }
        mTvNickName.setText(nickName);
    }

    /**
     * 获取修改昵称的界面
     *
     * @return 修改昵称的界面
     */
    protected Class<? extends Activity> getModNickActivity() {
        // Subclasses can override this to open their own nickname editor; onClick starts whatever
        // class is returned.
        return ModNickActivity.class;
    }
}
