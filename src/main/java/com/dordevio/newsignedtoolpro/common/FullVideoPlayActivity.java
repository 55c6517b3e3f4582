/*
 * Plays one video full screen. playVideo passes the DataInfo's url and title as extras. onCreate
 * reads them, asks NewVideoGetter to resolve the real play address, and meanwhile starts playing
 * the raw url. Once an address arrives, it replaces mUrl and play runs again on the main thread,
 * restarting the stream. Pause and resume follow the activity, and a position saved across
 * recreation is skipped to once, on the next play.
 */
package com.dordevio.newsignedtoolpro.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dordevio.android.lib.base.activity.BaseActivity;
import com.dordevio.android.lib.newvideo.NewVideoGetter;
import com.dordevio.newsignedtoolpro.R;

public class FullVideoPlayActivity extends BaseActivity {

    public static final String URL = "url";
    public static final String TITLE = "title";

    private static final String KEY_POS = "pos";

    private IjkVideoView mVideoView;
    private StandardVideoController mVideoController;

    private String mUrl;
    private String mTitle;

    private Handler mHandler;
    /**
     * -1 means there is no position to restore.
     */
    private long mSavedPlayPos = -1;
    /**
     * Set only when onPause stopped a playing video, so onResume does not start a video that was
     * not playing before.
     */
    private boolean isPausing = false;

    public static void playVideo(Context context, DataInfo info){
        Intent intent = new Intent(context, FullVideoPlayActivity.class);
        intent.putExtra(URL, info.getUrl());
        intent.putExtra(TITLE, info.getTitle());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video_play);
        initData(savedInstanceState);
        initView();
        play();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isPausing){
            mVideoView.resume();
            isPausing = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mVideoView.isPlaying()){
            mVideoView.pause();
            isPausing = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending retries and plays end with the screen.
        mHandler.removeCallbacksAndMessages(null);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release();
            mVideoView = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mVideoView!=null){
            long pos = mVideoView.getCurrentPosition();
            // A position of 0 is not saved, so starting from the beginning needs no seek.
            if(pos>0){
                outState.putLong(KEY_POS, pos);
            }
        }
    }

    private void initData(Bundle bundle) {
        // Created on the main thread during onCreate, so the posted retries and plays run there.
        mHandler = new Handler();
        // A recreated activity still has its intent, so the address is looked up again.
        mUrl = getIntent().getStringExtra(URL);
        mTitle = getIntent().getStringExtra(TITLE);
        if(bundle!=null){
            mSavedPlayPos = bundle.getLong(KEY_POS, -1);
        }else{
            mSavedPlayPos = -1;
        }
        loadPlayUrl();
    }

    private void loadPlayUrl(){
        NewVideoGetter.getVideoPlayUrl(mUrl, new NewVideoGetter.ICallback() {
            @Override
            public void onResult(int code, Object data) {
                // An answer that comes after the screen closed is dropped.
                if(isDestroyed()){
                    return;
                }
                // No address yet, so try again after 3 seconds, with no limit on attempts while
                // the screen is open.
                if(data==null){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPlayUrl();
                        }
                    }, 3000);
                    return;
                }
                // data must be a String here, as it is cast.
                mUrl = (String) data;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                });
            }
        });
    }

    private void initView() {
        mVideoView = (IjkVideoView) findViewById(R.id.video_view);
        mVideoView.setAutoRotate(true);
        mVideoController = new StandardVideoController(this);
        mVideoView.setVideoController(mVideoController);
    }

    private void play(){
        // Stopping first lets this run twice, once with the raw url and once with the resolved
        // one.
        mVideoView.stopPlayback();
        mVideoView.setUrl(mUrl);
        mVideoController.setTitle(mTitle);
        mVideoView.start();
        // The saved position is applied once and then reset, so only the first play after
        // recreation seeks and later plays do not.
        if(mSavedPlayPos>=0){
            mVideoView.skipPositionWhenPlay((int)mSavedPlayPos);
            mSavedPlayPos = -1;
        }
    }
}
