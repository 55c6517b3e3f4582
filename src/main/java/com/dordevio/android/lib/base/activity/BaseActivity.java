/*
 * Activity base adding a start-by-class shortcut and a click-listener setter that skips a null
 * view.
 */
package com.dordevio.android.lib.base.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 作用：界面基类
 */
public class BaseActivity extends FragmentActivity {

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * A view missing from the layout comes in as null and is ignored instead of throwing.
     */
    protected void setViewClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
