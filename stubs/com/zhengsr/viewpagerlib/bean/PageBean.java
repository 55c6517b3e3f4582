// Stand-in for the viewpagerlib library's PageBean (not served by any registry): a small replacement written from this app's calls.
package com.zhengsr.viewpagerlib.bean;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** 轮播配置：数据列表 + 指示器。 */
public class PageBean {
    private final List<?> mDatas;
    private final View mIndicator;

    private PageBean(Builder<?> builder) {
        mDatas = builder.mDatas != null ? builder.mDatas : new ArrayList<Object>();
        mIndicator = builder.mIndicator;
    }

    public List<?> getDatas() {
        return mDatas;
    }

    public View getIndicator() {
        return mIndicator;
    }

    public static class Builder<T> {
        private List<T> mDatas;
        private View mIndicator;

        public Builder<T> data(List<T> datas) {
            mDatas = datas;
            return this;
        }

        public Builder<T> indicator(View indicator) {
            mIndicator = indicator;
            return this;
        }

        public PageBean builder() {
            return new PageBean(this);
        }
    }
}
