// Stand-in for the dueeeke video player's IjkVideoView (not served by any registry): a plain stand-in for
// the video renderer, written from this app's calls. Nothing is decoded or rendered; it only keeps state.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** 只保存地址、播放状态和进度，让页面代码能跑通。 */
public class IjkVideoView extends FrameLayout {
    private String mUrl;
    private boolean mPlaying;
    private long mPosition;
    private boolean mAutoRotate;
    private View mController;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setAutoRotate(boolean autoRotate) {
        mAutoRotate = autoRotate;
    }

    public void setVideoController(View controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void start() {
        if (mUrl != null && mUrl.length() > 0) {
            mPlaying = true;
        }
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        if (mUrl != null && mUrl.length() > 0) {
            mPlaying = true;
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void stopPlayback() {
        mPlaying = false;
        mPosition = 0;
    }

    public void release() {
        stopPlayback();
    }

    public void skipPositionWhenPlay(int position) {
        mPosition = position;
    }

    /**
     * The position never advances while "playing": it stays at the value from
     * skipPositionWhenPlay, or 0 after stopPlayback. A real player reports how far playback has
     * reached.
     */
    public long getCurrentPosition() {
        return mPosition;
    }
}
