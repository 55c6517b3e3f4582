/*
 * Shows the fixed user agreement text from R.string.user_xieyi on a titled screen, setting it once
 * when the activity is created.
 */
package com.dordevio.android.lib.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dordevio.android.lib.R;
import com.dordevio.android.lib.base.activity.TopTitleBarActivity;

/**
 * 用户协议界面
 */
public class UserProtocolActivity extends TopTitleBarActivity {

    private TextView mTvProtocolContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_user_protocol;
    }

    @Override
    protected String getTitleContent() {
        return getString(R.string.read_service_protocol);
    }

    private void initView() {
        mTvProtocolContent = findViewById(R.id.protocol_content);

        updateProtocolContent();
    }

    private void updateProtocolContent() {
        // Skips setting the text if the layout has no protocol_content view.
        if (mTvProtocolContent != null) {
            mTvProtocolContent.setText(R.string.user_xieyi);
        }
    }
}
