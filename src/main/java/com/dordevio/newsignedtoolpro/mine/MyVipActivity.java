/*
 * VIP purchase screen built on VipActivity. It sets its layouts, shows function items as a
 * four-column grid, offers two payment methods, and opens PayKownActivity for the notice,
 * agreement and privacy links.
 */
package com.dordevio.newsignedtoolpro.mine;

import android.content.Intent;
import android.view.View;

import com.dordevio.android.lib.mine.VipActivity;
import com.dordevio.android.lib.mine.adapter.entity.PayMethodItem;
import com.dordevio.android.lib.mine.adapter.entity.VipFuncItem;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.main.PayKownActivity;

import java.util.ArrayList;
import java.util.List;

public class MyVipActivity extends VipActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_vip;
	}

	@Override
	protected VipFuncShowMode getVipFuncShowMode() {
		return VipFuncShowMode.GRID;
	}

	@Override
	protected int getVipFuncGridColumnCount() {
		return 4;
	}

	@Override
	protected int getVipGoodItemLayoutId() {
		return R.layout.item_vip_goods;
	}

	@Override
	protected List<VipFuncItem> loadVipFuncItem() {
		return null;
	}

	@Override
	protected List<PayMethodItem> loadPayMethods() {
		// The list is built anew on each call. WeChat Pay comes before Alipay, and each item is
		// tied to its channel number and icon.
		List<PayMethodItem> methodItems = new ArrayList<>();

		// 支付渠道 1: 微信支付
		PayMethodItem item = new PayMethodItem();
		item.setName(getString(R.string.wechat_pay));
		item.setPayChannel(1);
		item.setImgId(R.drawable.pay_method_wechat);
		methodItems.add(item);

		// 支付渠道 2: 支付宝
		item = new PayMethodItem();
		item.setName(getString(R.string.ali_pay));
		item.setPayChannel(2);
		item.setImgId(R.drawable.pay_method_ali);
		methodItems.add(item);

		return methodItems;
	}

	/**
	 * 购买须知、用户协议和隐私政策三个链接，布局里的 tag 即 PayKownActivity 的 flag
	 */
	public void onClickPayKown(View v) {
		// The tag must be a String holding a decimal number. A missing or non-numeric tag makes
		// parseInt throw, and a tag that is not a String fails the cast.
		startActivity(new Intent(this, PayKownActivity.class).putExtra("flag", Integer.parseInt((String) v.getTag())));
	}
}
