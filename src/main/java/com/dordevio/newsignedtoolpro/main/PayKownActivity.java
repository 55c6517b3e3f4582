/*
 * Shows one of three fixed texts under a matching title, chosen by the integer "flag" extra of the
 * starting intent, with a back image that finishes the activity. The purchase-notice text is
 * assembled at runtime; the other two come straight from string resources.
 */
package com.dordevio.newsignedtoolpro.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.util.ScreenUtil;
import com.dordevio.newsignedtoolpro.util.Share;

public class PayKownActivity extends Activity {
	private ImageView back;
	private TextView tv_content, tv_title;
	// flag: 购买须知:0;用户协议:1;其他:隐私政策
	private int flag = 0;

	/**
	 * Customer-service line with the QQ number from Share, inserted between the two resource parts
	 * of the purchase notice.
	 */
	private String payKown = "\n\n7、客服QQ：" + Share.SPAREQQ;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenUtil.setStatusBar(this);
		setContentView(R.layout.activity_pay_kown);

		back = (ImageView) findViewById(R.id.backimage);
		tv_content = (TextView) findViewById(R.id.content);
		tv_title = (TextView) findViewById(R.id.title);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// An intent without the extra yields 0 and so shows the purchase notice. Any value other
		// than 0 or 1 falls through to the privacy policy.
		flag = getIntent().getIntExtra("flag", 0);

		if (flag == 0) {
			tv_title.setText("购买须知");
			String pay_kown1 = getResources().getString(R.string.pay_kown1);
			String pay_kown2 = getResources().getString(R.string.pay_kown2);
			tv_content.setText(pay_kown1 + payKown + pay_kown2);
		} else if (flag == 1) {
			tv_title.setText("用户协议");
			tv_content.setText(R.string.user_xieyi);
		} else {
			tv_title.setText("隐私政策");
			tv_content.setText(R.string.pay_xieyi);
		}
	}
}
