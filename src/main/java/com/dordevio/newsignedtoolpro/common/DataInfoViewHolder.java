/*
 * Holds the views of one DataInfo row and fills them on bind: title, date and count as text, and
 * the image from a resource id.
 */
package com.dordevio.newsignedtoolpro.common;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.android.lib.base.adapter.BaseViewHolder;
import com.dordevio.newsignedtoolpro.R;

public class DataInfoViewHolder extends BaseViewHolder<DataInfo> {

    private ImageView mIvImage;
    private TextView mTvTitle;
    private TextView mTvDate;
    private TextView mTvCount;

    public DataInfoViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View v) {
        // Any of these ids may be missing from the row layout; the setters below then skip that
        // view.
        mTvTitle = (TextView) v.findViewById(R.id.item_title);
        mTvDate = (TextView) v.findViewById(R.id.item_date);
        mTvCount = (TextView) v.findViewById(R.id.item_count);
        mIvImage = (ImageView) v.findViewById(R.id.item_img);
    }

    @Override
    public void bindData(DataInfo data, int pos) {
        setViewText(mTvTitle, data.getTitle());
        setViewText(mTvDate, data.getDate());
        // The count is set as text, so getCount yields a String.
        setViewText(mTvCount, data.getCount());
        setImageView(mIvImage, data.getImgId());
    }

    @Override
    protected void setViewText(TextView tv, String text) {
        // A null text on an existing view leaves it empty.
        if(tv!=null){
            tv.setText(text);
        }
    }

    private void setImageView(ImageView iv, int imgId){
        // An id of zero or below means no image, so the view is cleared, also on a recycled row.
        if(iv!=null){
            iv.setImageResource(imgId>0?imgId:0);
        }
    }

}
