/*
 * Shows one list of videos whose type is read from the fragment arguments, and opens
 * FullVideoPlayActivity for a tapped entry. initView reads the type first, because the row layout,
 * the divider drawing and the click rules all depend on it. It then attaches a DataInfoAdapter and
 * asks VideoResManager for the list, filling the adapter when the data arrives. For TYPE_SF_CJ a
 * per-row tag decides whether playback starts directly; every other type goes through
 * BuiLogicHelper.handlePay first.
 */
package com.dordevio.newsignedtoolpro.shufa;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordevio.android.lib.base.adapter.Interface.IOnItemClickListener;
import com.dordevio.android.lib.base.fragment.BaseFragment;
import com.dordevio.android.lib.console.BuiLogicHelper;
import com.dordevio.android.lib.console.Interface.ILogicCallback;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.common.CommonConst;
import com.dordevio.newsignedtoolpro.common.DataInfo;
import com.dordevio.newsignedtoolpro.common.DataInfoAdapter;
import com.dordevio.newsignedtoolpro.common.FullVideoPlayActivity;
import com.dordevio.newsignedtoolpro.common.VideoResManager;

import java.util.List;

public class VideoListFragment extends BaseFragment implements IOnItemClickListener {
    /**
     * Stays 0 when there are no arguments or no EXTRA_TYPE; it must be set before the adapter is
     * created, since getLayoutIdBy reads it.
     */
    private int mType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void onItemClick(View view, final Object data) {
        final DataInfo videoInfo = (DataInfo)data;
        if (mType == VideoResManager.TYPE_SF_CJ) {
            boolean isFree = false;
            // A null view leaves isFree false, so the tap is routed through the helper rather than
            // played directly.
            if (view != null) {
                // the item view carries a flag under its layout id; 0 means free
                int flag = (Integer)view.getTag(R.layout.item_video_cj);
                isFree = flag == 0;
            }
            if (isFree) {
                FullVideoPlayActivity.playVideo(getContext(), videoInfo);
            } else {
                BuiLogicHelper.handlePay(getContext(), new ILogicCallback() {
                    @Override
                    public void doBusiness() {
                        FullVideoPlayActivity.playVideo(getContext(), videoInfo);
                    }
                });
            }
        } else {
            // For every type other than TYPE_SF_CJ, playback starts only from the helper's
            // doBusiness callback.
            BuiLogicHelper.handlePay(getContext(), new ILogicCallback() {
                @Override
                public void doBusiness() {
                    FullVideoPlayActivity.playVideo(getContext(), videoInfo);
                }
            });
        }
    }

    @Override
    protected void initView(View rootView) {
        initData();

        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_container);
        // Overriding the default params makes rows created without their own layout params fill
        // the list's width and wrap their height.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        recyclerView.addItemDecoration(mItemDecoration);

        final DataInfoAdapter adapter = new DataInfoAdapter(getLayoutIdBy(mType));
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // The callback may arrive on any thread, so the list reaches the adapter through
        // recyclerView.post, which runs it on the UI thread; a null list leaves the adapter empty.
        VideoResManager.getInstance().loadSfVideoList(mType, new VideoResManager.ICallback() {
            @Override
            public void onGetDatas(final List<DataInfo> tmpList) {
                if (tmpList == null) {
                    return;
                }
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setListDatas(tmpList);
                    }
                });
            }
        });
    }

    /**
     * Adds a bottom gap of video_list_item_bottom_offset under every row and, except for
     * TYPE_SF_CJ lists, draws a divider inside that gap.
     */
    private RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int offset = getResources().getDimensionPixelSize(R.dimen.video_list_item_bottom_offset);
            outRect.set(0, 0, 0, offset);
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (mType == VideoResManager.TYPE_SF_CJ) {
                return;
            }

            int childCount = parent.getChildCount();
            Drawable dividerDrawable = getDrawable(parent);
            int dividerWidth = dividerDrawable.getBounds().width();
            int dividerHeight = dividerDrawable.getBounds().height();
            int paddingBottom = getResources().getDimensionPixelSize(R.dimen.video_list_item_bottom_offset);
            // Centres the divider horizontally: for a 1080-pixel-wide list and a 1000-pixel
            // divider, dividerLeft is (1080 - 1000) / 2 = 40.
            float dividerLeft = (parent.getWidth() - dividerWidth) / 2;
            int itemCnt = parent.getAdapter().getItemCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                // No divider is drawn under the last adapter item.
                if (position == itemCnt - 1) {
                    continue;
                }
                // Places the divider at the bottom of the gap: with a 20-pixel gap and a 2-pixel
                // divider its top is 18 pixels below the row.
                float dividerTop = child.getBottom() + (paddingBottom - dividerHeight);
                // save and restore keep this translation from carrying over to later children.
                c.save();
                c.translate(dividerLeft, dividerTop);
                dividerDrawable.draw(c);
                c.restore();
            }
        }

        // Falls back when the drawable reports no intrinsic size: width becomes the list's width
        // minus its horizontal padding, and height becomes video_list_item_divider_height.
        private Drawable getDrawable(RecyclerView parent) {
            Drawable dividerDrawable = getResources().getDrawable(R.drawable.video_item_divider);
            int dividerWidth = dividerDrawable.getIntrinsicWidth();
            int dividerHeight = dividerDrawable.getIntrinsicHeight();
            if (dividerWidth <= 0) {
                dividerWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            }
            if (dividerHeight <= 0) {
                dividerHeight = getResources().getDimensionPixelSize(R.dimen.video_list_item_divider_height);
            }
            dividerDrawable.setBounds(0, 0, dividerWidth, dividerHeight);
            return dividerDrawable;
        }
    };

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt(CommonConst.EXTRA_TYPE, 0);
        }
    }

    /**
     * TYPE_SF_CJ rows use item_video_cj, whose id is also the tag key onItemClick reads; every
     * other type uses item_video_jj_gj.
     */
    private int getLayoutIdBy(int type) {
        int layoutId = R.layout.item_video_jj_gj;
        switch (type) {
            case VideoResManager.TYPE_SF_CJ:
                layoutId = R.layout.item_video_cj;
                break;
            default:
                break;
        }
        return layoutId;
    }
}
