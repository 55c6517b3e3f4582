// Stand-in for the viewpagerlib library's BannerViewPager (not served by any registry): a small replacement written from this app's calls.
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;

import java.util.ArrayList;
import java.util.List;

/** 轮播 ViewPager：每个数据项一页，指示器跟随当前页（不自动轮播）。 */
public class BannerViewPager extends ViewPager {
    private final List<Object> mDatas = new ArrayList<Object>();
    private NormalIndicator mIndicator;
    private OnPageChangeListener mIndicatorListener;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(PageBean bean, final int layoutId, final PageHelperListener listener) {
        mDatas.clear();
        if (bean != null && bean.getDatas() != null) {
            mDatas.addAll(bean.getDatas());
        }
        mIndicator = (bean != null && bean.getIndicator() instanceof NormalIndicator)
                ? (NormalIndicator) bean.getIndicator() : null;

        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                if (listener != null) {
                    listener.getItemView(view, mDatas.get(position));
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        if (mIndicatorListener != null) {
            removeOnPageChangeListener(mIndicatorListener);
        }
        mIndicatorListener = new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.setCurrent(position);
                }
            }
        };
        addOnPageChangeListener(mIndicatorListener);

        if (mIndicator != null) {
            mIndicator.setDotCount(mDatas.size());
            mIndicator.setCurrent(getCurrentItem());
        }
    }
}
