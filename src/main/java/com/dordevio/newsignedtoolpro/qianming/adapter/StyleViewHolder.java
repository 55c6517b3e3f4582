/*
 * Holds one style cell: the style's name plus a marker image that is shown only for items that are
 * not free.
 */
package com.dordevio.newsignedtoolpro.qianming.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.android.lib.base.adapter.BaseViewHolder;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.qianming.entity.StyleItem;

public class StyleViewHolder extends BaseViewHolder<StyleItem> {
    private TextView mTvTitle;
    private ImageView mIvVip;

    public StyleViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.item_title);
        mIvVip = (ImageView) view.findViewById(R.id.item_img);
    }

    @Override
    public void bindData(StyleItem subject, int position) {
        mTvTitle.setText(subject.getName());
        // Visibility is set in both branches because a recycled cell may still show the previous
        // item's state.
        if (subject.isFree()) {
            mIvVip.setVisibility(View.GONE);
        } else {
            mIvVip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks both the whole cell and its title selected, so either can change appearance for the
     * chosen style.
     */
    public void setSelected(boolean selected) {
        itemView.setSelected(selected);
        mTvTitle.setSelected(selected);
    }
}
