/*
 * Registration screen that reuses RegistActivity with this app's layout. The title is shown once
 * the base onCreate has run.
 */
package com.dordevio.newsignedtoolpro.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordevio.android.lib.mine.RegistActivity;
import com.dordevio.newsignedtoolpro.R;

public class MyRegistActivity extends RegistActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_regist;
	}
}
