/*
 * Personal-center screen that supplies its layout and title to TopTitleBarActivity through
 * overrides and places a MineFragment in the fragment container.
 */
package com.dordevio.newsignedtoolpro.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.dordevio.android.lib.base.activity.TopTitleBarActivity;
import com.dordevio.newsignedtoolpro.R;

public class MineActivity extends TopTitleBarActivity {
	private MineFragment mMineFragment;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mine;
	}

	@Override
	protected String getTitleContent() {
		return getString(R.string.personal_center);
	}

	private void initView() {
		showMineFragment();
	}

	private void showMineFragment() {
		if (mMineFragment == null) {
			mMineFragment = new MineFragment();
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Unlike add, replace removes any fragment already in the container, such as one restored
		// after recreation, so only one MineFragment is shown.
		transaction.replace(R.id.fragment_container, mMineFragment);
		transaction.commit();
	}
}
