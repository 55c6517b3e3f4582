/*
 * RecyclerView adapter base. setListDatas replaces the list and redraws everything.
 * onCreateViewHolder inflates getLayoutId() and hands the view to the subclass's holder factory.
 * onBindViewHolder passes each item and its position to that holder's bindData.
 */
package com.dordevio.android.lib.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 作用：RecyclerView适配器基类，列表项布局来自 getLayoutId()
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Held by reference, not copied; null means no items.
     */
    protected List<T> listDatas;

    public void setListDatas(List<T> listDatas) {
        this.listDatas = listDatas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot must be false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return onCreateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bindData(listDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so nothing is bound before data is set.
        return listDatas == null ? 0 : listDatas.size();
    }

    protected abstract int getLayoutId();

    protected abstract BaseViewHolder onCreateViewHolder(View itemView);
}
