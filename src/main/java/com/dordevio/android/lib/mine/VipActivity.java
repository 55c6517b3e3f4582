/*
 * Vip screen. onCreate shows the user's vip state, fills the pay-method row from loadPayMethods()
 * with the first method preselected, wires the pay button and then requests the goods list. Goods
 * and pay methods each keep one selection: GoodsAdapter holds the chosen goods object, and
 * mSelPayView holds the chosen view, whose tag is its PayMethodItem. pay() needs login, a chosen
 * goods item and a pay method, creates an order and toasts whether the reply marks it paid,
 * without touching LoginManager's vip data.
 */
package com.dordevio.android.lib.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.android.utils.http.BaseHttpHelper;
import com.common.android.utils.util.ToastUtil;
import com.dordevio.android.lib.R;
import com.dordevio.android.lib.base.activity.TopTitleBarActivity;
import com.dordevio.android.lib.base.adapter.BaseRvAdapter;
import com.dordevio.android.lib.base.adapter.BaseViewHolder;
import com.dordevio.android.lib.base.entity.ReqResult;
import com.dordevio.android.lib.base.entity.ServerResult;
import com.dordevio.android.lib.mine.adapter.entity.PayMethodItem;
import com.dordevio.android.lib.mine.adapter.entity.VipFuncItem;
import com.dordevio.android.lib.mine.view.VipNameUtil;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.android.lib.user.entity.UserInfo;
import com.dordevio.android.lib.user.request.UserHttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员界面：会员状态、在售商品、支付方式和支付按钮。商品和订单来自用户系统的接口
 */
public abstract class VipActivity extends TopTitleBarActivity implements View.OnClickListener {

    /**
     * 会员功能区的显示方式
     */
    public enum VipFuncShowMode {
        GRID, LIST
    }

    private GoodsAdapter mGoodsAdapter;
    /**
     * The selected pay-method view; null until the first method is added in initView.
     */
    private View mSelPayView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadGoods();
    }

    @Override
    protected String getTitleContent() {
        return getString(R.string.vip_center);
    }

    private void initView() {
        TextView tvState = (TextView) findViewById(R.id.vip_state);
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        // The state line is filled only when user info exists; otherwise it keeps the layout's own
        // text.
        if (userInfo != null) {
            // The format gets the nickname, the vip name from VipNameUtil for vip type and status,
            // and the days left.
            tvState.setText(getString(R.string.vip_state_format, userInfo.getNick_name(),
                    VipNameUtil.getVipName(userInfo.getVip_info().getVip_type(), userInfo.getVip_info().getStatus()),
                    userInfo.getVip_info().getDays()));
        }

        RecyclerView rv = (RecyclerView) findViewById(R.id.vip_goods_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mGoodsAdapter = new GoodsAdapter();
        rv.setAdapter(mGoodsAdapter);

        LinearLayout payContainer = (LinearLayout) findViewById(R.id.vip_pay_method_container);
        for (PayMethodItem item : loadPayMethods()) {
            // attachToRoot is false and addView follows, so each method becomes its own TextView
            // in the row.
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_base_pay_method, payContainer, false);
            tv.setText(item.getName());
            tv.setCompoundDrawablesWithIntrinsicBounds(item.getImgId(), 0, 0, 0);
            // The tag carries the PayMethodItem that pay() reads the channel from.
            tv.setTag(item);
            tv.setOnClickListener(this);
            payContainer.addView(tv);
            // The first item is selected by routing it through onClick; later items then see a
            // non-null mSelPayView and stay unselected. For example, with methods A, B and C, only
            // A starts selected.
            if (mSelPayView == null) {
                onClick(tv);
            }
        }
        setViewClickListener(findViewById(R.id.vip_pay_btn), this);
    }

    @Override
    public void onClick(View v) {
        // The pay button shares this listener with the pay-method views, so any other view that
        // reaches here counts as a pay-method pick.
        if (v.getId() == R.id.vip_pay_btn) {
            pay();
            return;
        }
        // The old selection is cleared first, so only one method shows as selected.
        if (mSelPayView != null) {
            mSelPayView.setSelected(false);
        }
        mSelPayView = v;
        v.setSelected(true);
    }

    private void loadGoods() {
        UserHttpHelper.getVipGoods(new BaseHttpHelper.ICallback<ReqResult>() {
            @Override
            public void onResult(boolean success, ReqResult data) {
                ServerResult result = UserHttpHelper.checkResult(success, data);
                if (result == null) {
                    return;
                }
                // data must be a JSONArray; it is copied into a List so the adapter can index it,
                // and the new list replaces any earlier one.
                JSONArray array = (JSONArray) result.getData();
                List<JSONObject> goods = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    goods.add(array.optJSONObject(i));
                }
                mGoodsAdapter.setListDatas(goods);
            }
        });
    }

    /**
     * 向服务器下单；支付未完成时提示，会员状态不变
     */
    private void pay() {
        if (!LoginManager.getInstance().isLogin()) {
            ToastUtil.show(R.string.please_login);
            return;
        }
        // mSelGoods is private to GoodsAdapter but readable here because GoodsAdapter is an inner
        // class of this activity.
        if (mGoodsAdapter.mSelGoods == null) {
            ToastUtil.show(R.string.select_goods_tip);
            return;
        }
        // The channel comes from the selected pay view's tag.
        int payChannel = ((PayMethodItem) mSelPayView.getTag()).getPayChannel();
        UserHttpHelper.createVipOrder(LoginManager.getInstance().getLoginInfo().getToken(),
                mGoodsAdapter.mSelGoods.optString("id"), payChannel, new BaseHttpHelper.ICallback<ReqResult>() {
                    @Override
                    public void onResult(boolean success, ReqResult data) {
                        ServerResult result = UserHttpHelper.checkResult(success, data);
                        if (result != null) {
                            // A missing "paid" reads as false and shows the not-done toast; in
                            // neither case is the vip state on screen or in LoginManager updated.
                            boolean paid = ((JSONObject) result.getData()).optBoolean("paid");
                            ToastUtil.show(paid ? R.string.pay_succ : R.string.pay_not_done);
                        }
                    }
                });
    }

    /**
     * 在售商品，点击选中
     */
    private class GoodsAdapter extends BaseRvAdapter<JSONObject> implements View.OnClickListener {

        /**
         * The chosen goods object, matched by reference in bindData; null until a row is tapped.
         */
        private JSONObject mSelGoods;

        @Override
        protected int getLayoutId() {
            // The row layout comes from the subclass and must hold item_title and item_price
            // TextViews.
            return getVipGoodItemLayoutId();
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(View itemView) {
            // Every row shares the adapter as its click listener; the row's tag, set in bindData,
            // is the goods object.
            itemView.setOnClickListener(this);
            // Anonymous holder with no setup in initView; views are looked up again on each bind.
            return new BaseViewHolder<JSONObject>(itemView) {
                @Override
                protected void initView(View view) {
                }

                @Override
                public void bindData(JSONObject data, int position) {
                    setViewText((TextView) itemView.findViewById(R.id.item_title), data.optString("name"));
                    setViewText((TextView) itemView.findViewById(R.id.item_price), data.optString("price"));
                    itemView.setTag(data);
                    // Reference equality marks the chosen row; for example, tapping the second row
                    // stores its object, and the redraw selects only that row.
                    itemView.setSelected(data == mSelGoods);
                }
            };
        }

        @Override
        public void onClick(View v) {
            mSelGoods = (JSONObject) v.getTag();
            // A full redraw clears the old row's selection and shows the new one.
            notifyDataSetChanged();
        }
    }

    protected abstract VipFuncShowMode getVipFuncShowMode();

    protected abstract int getVipFuncGridColumnCount();

    protected abstract int getVipGoodItemLayoutId();

    protected abstract List<VipFuncItem> loadVipFuncItem();

    protected abstract List<PayMethodItem> loadPayMethods();
}
