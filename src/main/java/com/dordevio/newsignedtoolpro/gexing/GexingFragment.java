/*
 * Builds a page with a banner carousel on top and a tabbed pager below it. The banner cycles
 * through three drawable resource ids. The pager has one tab per entry in mTitles, and each tab
 * holds a SentenceListFragment that receives its tab index as CommonConst.EXTRA_TYPE. initView
 * runs the banner setup and then the pager setup.
 */
package com.dordevio.newsignedtoolpro.gexing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.gxz.PagerSlidingTabStrip;
import com.dordevio.android.lib.base.fragment.BaseFragment;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.common.CommonConst;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class GexingFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance and filled once by the block below. Its order
     * fixes the tab index, and that index becomes the sentence type passed to each page.
     */
    private static final List<String> mTitles = new ArrayList<>();

    static {
        mTitles.add("热门");
        mTitles.add("伤感");
        mTitles.add("励志");
        mTitles.add("唯美");
        mTitles.add("名人");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gexing;
    }

    @Override
    protected void initView(View view) {
        initBanner(view);
        initViewpager(view);
    }

    private void initBanner(View view) {
        BannerViewPager viewPager = view.findViewById(R.id.viewpager);
        NormalIndicator indicator = view.findViewById(R.id.indicator);
        PageBean pageBean = new PageBean.Builder<Integer>()
                .data(loadBannerItems())
                .indicator(indicator)
                .builder();
        // Each item is inflated from item_gx_banner and cast straight to ImageView. The layout's
        // root view must be an ImageView, and every data entry must be an Integer resource id from
        // loadBannerItems.
        viewPager.setPageListener(pageBean, R.layout.item_gx_banner, new PageHelperListener() {
            @Override
            public void getItemView(View view, Object data) {
                ImageView imageView = (ImageView) view;
                imageView.setImageResource((Integer) data);
            }
        });
    }

    private List<Integer> loadBannerItems() {
        List<Integer> iconIds = new ArrayList<>();
        iconIds.add(R.drawable.gx_banner1);
        iconIds.add(R.drawable.gx_banner2);
        iconIds.add(R.drawable.gx_banner3);
        return iconIds;
    }

    private void initViewpager(View view) {
        ViewPager viewPager = view.findViewById(R.id.viewpager1);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        PagerSlidingTabStrip tabs = view.findViewById(R.id.indicator1);
        tabs.setFadeEnabled(true);
        tabs.setZoomMax(0.2f);
        // The adapter is attached before the strip is linked, so the strip can read getCount and
        // getPageTitle when building its tabs.
        tabs.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A new page is built here for each position that has no existing fragment. The tab at
         * position 2, "励志", for example, gets EXTRA_TYPE 2.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = new SentenceListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(CommonConst.EXTRA_TYPE, position);
            fragment.setArguments(bundle);
            return fragment;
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
