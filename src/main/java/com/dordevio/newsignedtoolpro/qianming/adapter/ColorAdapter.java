/*
 * Binds ColorItem rows to ColorViewHolder cells using a layout id chosen by the caller, and tracks
 * one selected color. Binding tags each cell view with its item. A click reads that tag back,
 * makes it the selection and redraws the whole list so only the matching cell shows as selected,
 * then notifies the listener.
 */
package com.dordevio.newsignedtoolpro.qianming.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.dordevio.android.lib.base.adapter.BaseRvAdapter;
import com.dordevio.android.lib.base.adapter.BaseViewHolder;
import com.dordevio.android.lib.base.adapter.Interface.IOnItemClickListener;
import com.dordevio.newsignedtoolpro.qianming.entity.ColorItem;

public class ColorAdapter extends BaseRvAdapter<ColorItem>
        implements View.OnClickListener {
    /**
     * Selection is compared by reference, so an equal but distinct ColorItem instance is not
     * treated as selected.
     */
    private ColorItem mSelItem;
    private int mLayoutId;
    private IOnItemClickListener listener;

    public ColorAdapter(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    protected int getLayoutId() {
        return mLayoutId;
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(View itemView) {
        ColorViewHolder holder = new ColorViewHolder(itemView);
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ColorViewHolder myHolder = (ColorViewHolder) holder;
        myHolder.itemView.setTag(listDatas.get(position));
        if (mSelItem == listDatas.get(position)) {
            myHolder.setSelected(true);
        } else {
            myHolder.setSelected(false);
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored entirely and the selection does not change.
        if (listener != null) {
            final ColorItem color = (ColorItem) view.getTag();
            // clicking the already selected color does nothing
            if (mSelItem != null && mSelItem == color) {
                return;
            }
            mSelItem = color;
            notifyDataSetChanged();
            listener.onItemClick(view, color);
        }
    }

    public void setListener(IOnItemClickListener listener) {
        this.listener = listener;
    }
}
