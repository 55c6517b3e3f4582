/*
 * Shows the splash screen, makes sure the phone-state and storage-write permissions are held, then
 * opens MainActivity after a delay and closes itself. When a permission is missing,
 * checkPermission requests it and onRequestPermissionsResult decides whether to finish or to go
 * on.
 */
package com.dordevio.newsignedtoolpro.launch;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dordevio.android.lib.base.activity.BaseActivity;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.main.MainActivity;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// The delayed start is scheduled here only when both permissions are already granted.
		if (checkPermission()) {
			delayEnterMainActivity(3000);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// If a permission is still missing after the request, the splash closes. Once both are
		// granted it continues after 1 s, not the 3 s used when no request was needed.
		if (!checkPermission()) {
			finish();
		} else {
			delayEnterMainActivity(1000);
		}
	}

	/**
	 * 检查权限
	 */
	private boolean checkPermission() {
		// 读取手机状态、写入存储
		String permissions[] = {
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};

		if (!EasyPermissions.hasPermissions(this, permissions)) {
			EasyPermissions.requestPermissions(this, "权限请求", 1, permissions);
			return false;
		}
		return true;
	}

	private void delayEnterMainActivity(long timeMillis) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(MainActivity.class);
				// Finishing takes the splash off the back stack, so Back from the main screen does
				// not return to it.
				finish();
			}
		}, timeMillis);
	}
}
