/*
 * First-run guide that inflates four page layouts and shows them in a ViewPager through
 * XuanjiViewAdapter. The public setItem moves the pager one page forward from a given index.
 * startapp opens MainActivity and closes the guide.
 */
package com.dordevio.newsignedtoolpro.gexing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dordevio.android.lib.base.activity.BaseActivity;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.adapter.XuanjiViewAdapter;
import com.dordevio.newsignedtoolpro.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：四页，点击前三页进入下一页，点击第四页进入主界面
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * The order here is the page order; the adapter receives one view per entry.
     */
    private static final int[] PAGE_LAYOUTS = {
            R.layout.guide_page1, R.layout.guide_page2, R.layout.guide_page3, R.layout.guide_page4
    };

    private ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        List<View> views = new ArrayList<>();
        for (int layoutId : PAGE_LAYOUTS) {
            // Inflated with no parent, because the adapter attaches each view to the pager.
            views.add(getLayoutInflater().inflate(layoutId, null));
        }
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new XuanjiViewAdapter(this, views));
    }

    /**
     * 从第 index + 1 页进入下一页
     */
    public void setItem(int index) {
        // ViewPager clamps the position: setItem(0) shows the second page, and setItem(3) stays on
        // the last page.
        mViewPager.setCurrentItem(index + 1);
    }

    public void startapp() {
        startActivity(MainActivity.class);
        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
