/*
 * Activity that sets the shared title-bar layout, fills the title from getTitleContent(), makes
 * the back button finish, and inflates the subclass layout from getLayoutId() into the content
 * area. Subclasses must call super.onCreate before looking up their own views, since those views
 * exist only after this inflate.
 */
package com.dordevio.android.lib.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordevio.android.lib.R;

/**
 * 作用：带顶部标题栏（返回按钮和标题）的界面，内容来自 getLayoutId()
 */
public abstract class TopTitleBarActivity extends BaseActivity {

    private View mTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_title_bar);
        mTitleBar = findViewById(R.id.top_bar);
        ((TextView) findViewById(R.id.top_bar_title)).setText(getTitleContent());
        findViewById(R.id.top_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewGroup content = (ViewGroup) findViewById(R.id.top_bar_content);
        // attachToRoot is true, so the inflated layout is added to content directly.
        getLayoutInflater().inflate(getLayoutId(), content, true);
    }

    /**
     * 显示或隐藏标题栏
     */
    protected void showTitle(boolean show) {
        // GONE also frees the bar's space; mTitleBar is set in onCreate, so calling this earlier
        // throws.
        mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected abstract int getLayoutId();

    protected abstract String getTitleContent();
}
