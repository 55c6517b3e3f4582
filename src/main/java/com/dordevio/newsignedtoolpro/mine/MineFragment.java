/*
 * Configures BaseMineFragment for this app: its layout, a VIP entry, isHwVer returning false, and
 * MyLoginActivity as the login screen.
 */
package com.dordevio.newsignedtoolpro.mine;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dordevio.android.lib.mine.BaseMineFragment;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.newsignedtoolpro.R;

public class MineFragment extends BaseMineFragment {
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mine;
	}

	@Override
	protected boolean addMineVip() {
		return true;
	}

	@Override
	protected boolean isHwVer() {
		return false;
	}

	@Override
	protected void onClickMineVip() {
		// Logged-in users open MyVipActivity. Others go to the screen returned by
		// getLoginActivity, so both destinations are decided in this class.
		if (LoginManager.getInstance().isLogin()) {
			startActivity(MyVipActivity.class);
		} else {
			startActivity(getLoginActivity());
		}
	}

	@Override
	protected void handleClickLoginerContainer() {
		super.handleClickLoginerContainer();
	}

	@Override
	protected Class<? extends Activity> getLoginActivity() {
		return MyLoginActivity.class;
	}

	@Override
	protected void configMineInfoContainer1(LinearLayout container) {

	}
}
