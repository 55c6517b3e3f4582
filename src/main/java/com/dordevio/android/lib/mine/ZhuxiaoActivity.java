/*
 * Account removal screen. The confirm button sends the current login token to the server. On an
 * accepted reply the screen logs out locally, posts a logout event, shows the server message and
 * closes. A rejected reply leaves the login state and the screen as they were.
 */
package com.dordevio.android.lib.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.common.android.utils.http.BaseHttpHelper;
import com.common.android.utils.util.ToastUtil;
import com.dordevio.android.lib.R;
import com.dordevio.android.lib.base.activity.TopTitleBarActivity;
import com.dordevio.android.lib.base.entity.ReqResult;
import com.dordevio.android.lib.base.entity.ServerResult;
import com.dordevio.android.lib.event.EventDispatcher;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.android.lib.user.request.UserHttpHelper;

/**
 * 注销账号界面：确认后账号从服务器删除并退出登录
 */
public class ZhuxiaoActivity extends TopTitleBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewClickListener(findViewById(R.id.zhuxiao_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhuxiao();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_zhuxiao;
    }

    @Override
    protected String getTitleContent() {
        return getString(R.string.zhuxiao_account);
    }

    private void zhuxiao() {
        // Needs a logged-in user; a null LoginInfo throws here.
        String token = LoginManager.getInstance().getLoginInfo().getToken();
        UserHttpHelper.zhuxiao(token, new BaseHttpHelper.ICallback<ReqResult>() {
            @Override
            public void onResult(boolean success, ReqResult data) {
                ServerResult result = UserHttpHelper.checkResult(success, data);
                if (result != null) {
                    // The local logout comes before the event, so subscribers such as
                    // BaseMineFragment redraw as logged out.
                    LoginManager.getInstance().logout();
                    EventDispatcher.notifyLogout();
                    ToastUtil.show(result.getMsg());
                    finish();
                }
            }
        });
    }
}
