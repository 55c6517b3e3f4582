/*
 * Shows a title and a message in a dialog about 85% of the screen wide, with one confirm button
 * that closes it; taps outside do not close it.
 */
package com.dordevio.newsignedtoolpro.common;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordevio.android.lib.base.dialog.BaseDialog;
import com.dordevio.newsignedtoolpro.R;

public class PromptDialog extends BaseDialog {

    private TextView mTvTitle;
    private TextView mTvMsg;

    public PromptDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        double screenWidth = windowManager.getDefaultDisplay().getWidth();  //屏幕宽度
        // On a 1080 px wide screen this gives 918 px, and the height wraps the content.
        findViewById(R.id.lLayout_bg).setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));  //宽度设置为屏幕的0.85

        mTvTitle = (TextView) findViewById(R.id.txt_title);
        mTvMsg = (TextView) findViewById(R.id.txt_msg);

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only closes the dialog; no result is passed back.
                dismiss();
            }
        });
    }

    /**
     * 设置提示框标题内容
     * */
    public void setTitleContent(String title){
        // The setters do nothing if the layout lacks the matching text view.
        if(mTvTitle!=null)
            mTvTitle.setText(title);
    }

    /**
     * 设置提示框信息
     * */
    public void setMsg(String msg) {
        if(mTvMsg!=null)
            mTvMsg.setText(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_prompt;
    }

}
