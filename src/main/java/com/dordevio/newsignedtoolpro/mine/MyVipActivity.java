package com.dordevio.newsignedtoolpro.mine;

import com.dordevio.android.lib.mine.VipActivity;
import com.dordevio.android.lib.mine.adapter.entity.PayMethodItem;
import com.dordevio.android.lib.mine.adapter.entity.VipFuncItem;
import com.dordevio.newsignedtoolpro.R;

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

	/**
	 * Four feature cells per row in the grid mode chosen above.
	 */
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

	/**
	 * Offers two payment methods; each item pairs a name and icon with a channel number.
	 */
	@Override
	protected List<PayMethodItem> loadPayMethods() {
		List<PayMethodItem> methodItems = new ArrayList<>();

		// 支付渠道 1: 微信支付
		PayMethodItem item = new PayMethodItem();
		item.setName(getString(R.string.wechat_pay));
		// Channel 1 stands for WeChat Pay here and 2 for Alipay below; keep the numbers matched to
		// their names and icons.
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
}
