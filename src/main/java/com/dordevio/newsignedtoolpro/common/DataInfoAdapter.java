/*
 * Lists DataInfo items in a RecyclerView using a layout chosen by the caller, and reports row
 * taps. Every created row shares this adapter as its click listener. Binding stores the row's
 * DataInfo as its plain tag, and onClick hands that tag to the registered listener.
 */
package com.dordevio.newsignedtoolpro.common;

import android.support.annotation.NonNull;
import android.view.View;

import com.dordevio.android.lib.base.adapter.BaseRvAdapter;
import com.dordevio.android.lib.base.adapter.BaseViewHolder;
import com.dordevio.android.lib.base.adapter.Interface.IOnItemClickListener;

public class DataInfoAdapter extends BaseRvAdapter<DataInfo> implements View.OnClickListener{

    private IOnItemClickListener listener;
    private int mLayoutId;

    public DataInfoAdapter(int layoutId){
        super();
        mLayoutId = layoutId;
    }

    @Override
    protected int getLayoutId() {
        return mLayoutId;
    }

    @Override
    protected BaseViewHolder<DataInfo> onCreateViewHolder(View view) {
        DataInfoViewHolder viewHolder = new DataInfoViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setTag(listDatas.get(position));
        // The layout id doubles as the key for the row position, which works because keyed tags
        // need a resource id.
        holder.itemView.setTag(mLayoutId,position);
    }

    @Override
    public void onClick(View view) {
        // Taps before setListener is called are ignored.
        if(listener!=null){
            listener.onItemClick(view, view.getTag());
        }
    }

    public void setListener(IOnItemClickListener listener) {
        this.listener = listener;
    }
}
