/*
 * Shows the style list in a three-column grid and returns the tapped style to the caller as an
 * activity result. initView builds the grid from QmManager's style list and registers this
 * activity as the adapter's click listener. onItemClick then either finishes at once with
 * RESULT_OK and the StyleItem under EXTRA_STYLE, or, for an item that is not free, hands that same
 * result to the callback given to BuiLogicHelper.handlePay.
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
import com.dordevio.android.lib.console.BuiLogicHelper;
import com.dordevio.android.lib.console.Interface.ILogicCallback;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.qianming.adapter.StyleAdapter;
import com.dordevio.newsignedtoolpro.qianming.entity.StyleItem;

public class StyleActivity extends TopTitleBarActivity implements IOnItemClickListener {
    /**
     * Key under which the chosen StyleItem is placed in the result intent; the caller reads the
     * selection back with this key.
     */
    public static final String EXTRA_STYLE = "style";

    private static final int COLUMN_COUNT = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected String getTitleContent() {
        return getString(R.string.style_font);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_style;
    }

    @Override
    public void onItemClick(View item, final Object data) {
        // The adapter passes the tapped StyleItem as data, so this cast depends on the list being
        // driven by StyleAdapter.
        final StyleItem subject = (StyleItem)data;
        if (subject.isFree()) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_STYLE, subject);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // For items that are not free, the result is set and the activity finished only when
            // the helper calls doBusiness; if it never does, the activity stays open with no
            // result.
            BuiLogicHelper.handlePay(this, new ILogicCallback() {
                @Override
                public void doBusiness() {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_STYLE, subject);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_container);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMN_COUNT));
        // Gives every cell a right and bottom gap of qm_page_item_offset pixels and none on the
        // left or top, so neighbouring columns and rows are separated by one gap each.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int offset = getResources().getDimensionPixelSize(R.dimen.qm_page_item_offset);
                outRect.set(0, 0, offset, offset);
            }
        });

        StyleAdapter adapter = new StyleAdapter();
        adapter.setListDatas(QmManager.getInstance().getStyleItemList());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }
}
