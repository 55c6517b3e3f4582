/*
 * Shows every colour from QmManager in a five-column grid and returns the tapped one to the screen
 * that opened it. The activity registers itself as the adapter's click listener, so onItemClick
 * receives the tapped ColorItem, puts it in a result Intent under EXTRA_COLOR with RESULT_OK, and
 * closes; QianmingFragment reads that extra when it handles REQ_COLOR. Leaving without a tap sets
 * no OK result, so the caller's selection stays as it was.
 */
package com.dordevio.newsignedtoolpro.qianming;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordevio.android.lib.base.activity.TopTitleBarActivity;
import com.dordevio.android.lib.base.adapter.Interface.IOnItemClickListener;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.qianming.adapter.ColorAdapter;
import com.dordevio.newsignedtoolpro.qianming.entity.ColorItem;

/**
 * 颜色界面.
 */
public class ColorActivity extends TopTitleBarActivity implements IOnItemClickListener {

    /**
     * Key under which the chosen ColorItem is sent back; the caller reads it with
     * getSerializableExtra, so ColorItem must stay Serializable for the round trip to work.
     */
    public static final String EXTRA_COLOR = "color";

    /**
     * 每行显示5列.
     */
    private static final int COLUMN_COUNT = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_color;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected String getTitleContent() {
        return getString(R.string.color_choose);
    }

    @Override
    public void onItemClick(View view, Object data) {
        // The cast holds because the adapter is filled only from QmManager's colour list.
        ColorItem colorItem = (ColorItem) data;
        Intent intent = new Intent();
        intent.putExtra(EXTRA_COLOR, colorItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_container);
        rv.setLayoutManager(new GridLayoutManager(this, COLUMN_COUNT));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every cell gets the page-offset dimension as right and bottom spacing and
                // nothing on the left or top, so an offset of 8px gives 8px gaps between columns
                // and between rows.
                int spaceSize = getResources().getDimensionPixelSize(R.dimen.qm_page_item_offset);
                outRect.set(0, 0, spaceSize, spaceSize);
            }
        });
        ColorAdapter adapter = new ColorAdapter(R.layout.item_color);
        // getColorItemList returns null until the background thread started by QmManager.init has
        // parsed the colours.
        adapter.setListDatas(QmManager.getInstance().getColorItemList());
        adapter.setListener(this);
        rv.setAdapter(adapter);
    }
}
