// Stand-in for the dueeeke video player's StandardVideoController (not served by any registry): a small replacement written from this app's calls.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** 控制层：顶部半透明条显示标题。 */
public class StandardVideoController extends FrameLayout {
    private final TextView mTitleView;
    private String mTitle;

    public StandardVideoController(Context context) {
        super(context);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xFFFFFFFF);
        mTitleView.setBackgroundColor(0x99000000);
        mTitleView.setSingleLine(true);
        mTitleView.setPadding(pad, pad, pad, pad);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String title) {
        mTitle = title;
        mTitleView.setText(title == null ? "" : title);
    }

    public String getTitle() {
        return mTitle;
    }
}
