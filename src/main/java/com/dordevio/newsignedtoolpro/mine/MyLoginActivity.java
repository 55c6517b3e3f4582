/*
 * Login screen built on LoginActivity that supplies this app's layout, shows the top bar, and
 * points the forgot-password and registration actions at this app's subclasses of those screens.
 */
package com.dordevio.newsignedtoolpro.mine;

import android.app.Activity;

import com.dordevio.android.lib.mine.LoginActivity;
import com.dordevio.newsignedtoolpro.R;

public class MyLoginActivity extends LoginActivity {
	@Override
	protected Class<? extends Activity> getForgetPwdActivity() {
		return MyForgetPwdActivity.class;
	}

	@Override
	protected Class<? extends Activity> getRegistActivity() {
		return MyRegistActivity.class;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected boolean showTopBar() {
		return true;
	}
}
