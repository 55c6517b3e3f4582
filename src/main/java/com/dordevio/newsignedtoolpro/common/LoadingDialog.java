/*
 * A loading dialog that neither the back key nor a tap outside can close, so whoever shows it must
 * dismiss it.
 */
package com.dordevio.newsignedtoolpro.common;

import android.content.Context;

import com.dordevio.android.lib.base.dialog.BaseDialog;
import com.dordevio.newsignedtoolpro.R;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

}
