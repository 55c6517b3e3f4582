/*
 * Callback for a list item click, giving the clicked view and its data.
 */
package com.dordevio.android.lib.base.adapter.Interface;

import android.view.View;

/**
 * 作用：列表项点击监听
 */
public interface IOnItemClickListener {
    void onItemClick(View view, Object data);
}
