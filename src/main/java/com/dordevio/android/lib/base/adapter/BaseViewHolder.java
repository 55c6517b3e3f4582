/*
 * ViewHolder base that calls initView once from the constructor for view lookups; bindData then
 * fills those views for each item.
 */
package com.dordevio.android.lib.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * 作用：ViewHolder基类，创建时调用 initView
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        // Runs before any subclass constructor body or field initialiser, so initView must not
        // rely on subclass fields.
        initView(itemView);
    }

    protected abstract void initView(View view);

    public abstract void bindData(T data, int position);

    protected void setViewText(TextView tv, String text) {
        tv.setText(text);
    }
}
