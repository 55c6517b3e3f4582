/*
 * Feeds a fixed list of page views to a ViewPager in WelcomeActivity and turns a tap on each
 * page's frame into navigation. When a page is created, its view is added to the container. For
 * positions 0 to 3, the matching frame_1 to frame_4 child also gets this adapter as its click
 * listener. onClick then asks the activity to show page 0, 1 or 2, or calls startapp for frame_4.
 * The same view objects stay in the list and are added and removed again as the pager moves
 * through them.
 */
package com.dordevio.newsignedtoolpro.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.gexing.WelcomeActivity;

import java.util.List;

public class XuanjiViewAdapter extends PagerAdapter implements View.OnClickListener {
    private static final int PAGE_ONE = 0;
    private static final int PAGE_TWO = 1;
    private static final int PAGE_THREE = 2;
    private static final int PAGE_FOUR = 3;
    private List<View> mListViews;

    private WelcomeActivity mContext;
    public XuanjiViewAdapter(WelcomeActivity context, List<View> mListViews){
        this.mContext=context;
        this.mListViews=mListViews;
        // The list must not be null, as its size is read here and by every pager callback.
        System.out.println("ll==========="+mListViews.size());

    }
    @Override
    public int getCount() {
        if (mListViews.size()==0)
        {
            return 0;
        }
        else
        {
            return mListViews.size();
        }
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so a plain identity check matches pages to
        // views.
        return view==object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mListViews.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mListViews.get(position),0);
        // Each call finds the frame again and sets the listener afresh, so a page that is
        // destroyed and created again stays clickable.
        initView(mListViews.get(position),position);
        return mListViews.get(position);
    }
    public void initView(View view, int position){
        // Positions past 3 get no listener; the view at position i must contain the frame with id
        // frame_(i+1).
        switch (position){
            case PAGE_ONE:
                initOne(view);
                break;
            case PAGE_TWO:
                initTwo(view);
                break;
            case PAGE_THREE:
                initThree(view);
                break;
            case PAGE_FOUR:
                initFour(view);
                break;
        }
    }

    /**
     * These hold the frame most recently found for each page.
     */
    private FrameLayout frameLayout1,frameLayout2,frameLayout3,frameLayout4;

    public void initOne(View view){
        frameLayout1=(FrameLayout) view.findViewById(R.id.frame_1);
        frameLayout1.setOnClickListener(this);
    }

    public void initTwo(View view){
        frameLayout2=(FrameLayout) view.findViewById(R.id.frame_2);
        frameLayout2.setOnClickListener(this);
    }

    private void initThree(View view ) {
        frameLayout3=(FrameLayout) view.findViewById(R.id.frame_3);
        frameLayout3.setOnClickListener(this);
    }

    private void initFour(View view) {
        frameLayout4=(FrameLayout) view.findViewById(R.id.frame_4);
        frameLayout4.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.frame_1:
                mContext.setItem(PAGE_ONE);
                break;
            case R.id.frame_2:
                mContext.setItem(PAGE_TWO);
            break;
            case R.id.frame_3:
                mContext.setItem(PAGE_THREE);
            break;
            case R.id.frame_4:
                mContext.startapp();
                break;
        }
    }
}
