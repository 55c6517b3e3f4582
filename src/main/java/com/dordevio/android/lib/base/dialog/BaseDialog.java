/*
 * Dialog base with no title bar; content comes from getLayoutId().
 */
package com.dordevio.android.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 作用：对话框基类，内容来自 getLayoutId()
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();
}
