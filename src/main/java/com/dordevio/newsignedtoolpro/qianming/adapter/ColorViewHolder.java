/*
 * Holds one color cell: a title showing the item's name and an image whose background is painted
 * with the item's color value.
 */
package com.dordevio.newsignedtoolpro.qianming.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.android.lib.base.adapter.BaseViewHolder;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.qianming.entity.ColorItem;

public class ColorViewHolder extends BaseViewHolder<ColorItem> {
    private TextView mTvTitle;
    private ImageView mIvColor;

    public ColorViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.item_title);
        mIvColor = (ImageView) view.findViewById(R.id.item_img);
    }

    @Override
    public void bindData(ColorItem subject, int position) {
        mTvTitle.setText(subject.getName());
        // Color.parseColor throws on a value it cannot parse; the exception is caught and logged,
        // leaving the image with whatever background it already had.
        try {
            mIvColor.setBackgroundColor(Color.parseColor(subject.getValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the title's selected state changes; the item view itself is left as it is.
     */
    public void setSelected(boolean selected) {
        mTvTitle.setSelected(selected);
    }
}
