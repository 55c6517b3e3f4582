/*
 * Shows a vertical list of sentences for one category. The category comes from the fragment's
 * arguments and is passed to SentenceProvider.getByType, whose result feeds a DataInfoAdapter.
 */
package com.dordevio.newsignedtoolpro.gexing;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dordevio.android.lib.base.fragment.BaseFragment;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.common.CommonConst;
import com.dordevio.newsignedtoolpro.common.DataInfoAdapter;
import com.dordevio.newsignedtoolpro.common.SentenceProvider;

public class SentenceListFragment extends BaseFragment {

    /**
     * Remains 0 when the fragment is created without arguments, so that case shows type 0.
     */
    private int mType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sentence_list;
    }

    @Override
    protected void initView(View view) {
        // This call must come before the adapter is filled at 416, or the list would always use
        // type 0.
        initData();
        RecyclerView recyclerView = view.findViewById(R.id.rv_container);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Overriding the default params makes each row span the full list width, with
                // height set by its content.
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the bottom edge gets an offset, so the gap between rows is one
                // sentence_item_bottom_offset, and the last row also has one below it.
                outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.sentence_item_bottom_offset));
            }
        });
        DataInfoAdapter adapter = new DataInfoAdapter(R.layout.item_sentence);
        adapter.setListDatas(SentenceProvider.getByType(mType));
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt(CommonConst.EXTRA_TYPE, 0);
        }
    }
}
