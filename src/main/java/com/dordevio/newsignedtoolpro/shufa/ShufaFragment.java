/*
 * Builds a three-tab pager in which every tab shows a VideoListFragment. The tab titles come from
 * a static list, and the page count is that list's size. Each page receives its position as
 * CommonConst.EXTRA_TYPE, so tab indexes 0, 1 and 2 become the list type that VideoListFragment
 * reads.
 */
package com.dordevio.newsignedtoolpro.shufa;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gxz.PagerSlidingTabStrip;
import com.dordevio.android.lib.base.fragment.BaseFragment;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.common.CommonConst;

import java.util.ArrayList;
import java.util.List;

public class ShufaFragment extends BaseFragment {
    /**
     * Static and filled once at class load, so every instance shares the same three titles;
     * getCount and getPageTitle both read it, keeping titles and pages in step.
     */
    private static final List<String> mTitles = new ArrayList<>();

    static {
        mTitles.add("初级教程");
        mTitles.add("进阶教程");
        mTitles.add("高级教程");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shufa;
    }

    @Override
    protected void initView(View rootView) {
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager makes the page fragments belong to this fragment; the adapter
        // is set before setViewPager because the tab strip reads page titles from it.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) rootView
                .findViewById(R.id.indicator);
        tabs.setFadeEnabled(true);
        tabs.setZoomMax(0.1f);

        tabs.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a page whose fragment it does not
            // already hold, so a fresh fragment with its own arguments is built on each call.
            Fragment newFragment = new VideoListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(CommonConst.EXTRA_TYPE, position);
            newFragment.setArguments(bundle);
            return newFragment;
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
