/*
 * Binds StyleItem rows into item_style cells backed by StyleViewHolder and keeps one selected
 * style. Binding tags each cell view with its item and marks it selected when it is the same
 * instance as mSelItem. A click reads the tag back, updates the selection with a full redraw when
 * it changed, and forwards the item to the listener.
 */
package com.dordevio.newsignedtoolpro.qianming.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.dordevio.android.lib.base.adapter.BaseRvAdapter;
import com.dordevio.android.lib.base.adapter.BaseViewHolder;
import com.dordevio.android.lib.base.adapter.Interface.IOnItemClickListener;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.qianming.entity.StyleItem;

public class StyleAdapter extends BaseRvAdapter<StyleItem>
        implements View.OnClickListener {
    private StyleItem mSelItem;
    private IOnItemClickListener listener;

    @Override
    protected BaseViewHolder onCreateViewHolder(View itemView) {
        StyleViewHolder holder = new StyleViewHolder(itemView);
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_style;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        StyleViewHolder myHolder = (StyleViewHolder) holder;
        myHolder.itemView.setTag(listDatas.get(position));
        if (mSelItem == listDatas.get(position)) {
            myHolder.setSelected(true);
        } else {
            myHolder.setSelected(false);
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks neither change the selection nor notify anyone.
        if (listener != null) {
            final StyleItem subject = (StyleItem) view.getTag();
            // Unlike ColorAdapter, tapping the already selected style still reaches the listener,
            // only without a redraw, so each repeated tap on the same style is delivered.
            if (mSelItem != null && mSelItem == subject) {
                listener.onItemClick(view, subject);
            } else {
                mSelItem = subject;
                notifyDataSetChanged();
                listener.onItemClick(view, subject);
            }
        }
    }

    public void setListener(IOnItemClickListener listener) {
        this.listener = listener;
    }
}
