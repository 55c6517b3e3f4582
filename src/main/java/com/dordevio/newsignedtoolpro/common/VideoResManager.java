/*
 * Loads three categories of video lists from NewVideoGetter by fixed ids, turns them into DataInfo
 * entries, and keeps each category in memory after its first successful load. loadSfVideoList
 * passes a cached list straight to the callback. Otherwise it requests by id, sorts the result,
 * fills and stores a new list, then reports it. Failures show a toast and report null without
 * caching, so the next call requests again.
 */
package com.dordevio.newsignedtoolpro.common;

import android.content.Context;

import com.common.android.utils.util.ToastUtil;
import com.dordevio.android.lib.newvideo.NewVideoGetter;
import com.dordevio.android.lib.newvideo.entity.NewVideoInfo;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.app.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class VideoResManager {
	/**
	 * Each type picks both the request id and the cache field. Any other value leaves both null,
	 * so the callback gets null even when the request succeeds.
	 */
	public static final int TYPE_SF_CJ = 0;
	public static final int TYPE_SF_JJ = 1;
	public static final int TYPE_SF_GJ = 2;

	private static final String PID_SF_CJ = "iqy_a_19rrh92tax";
	private static final String PID_SF_JJ = "iqy_a_19rrhz8u05";
	private static final String PID_SF_GJ = "iqy_a_19rrh91is9";

	private static VideoResManager instance;
	private Context mContext;
	/**
	 * Null until a load returns at least one video; after that it is reused and never cleared.
	 */
	private List<DataInfo> mSfCjVideoList;
	private List<DataInfo> mSfJjVideoList;
	private List<DataInfo> mSfGjVideoList;

	private VideoResManager() {
		mContext = MyApp.getInstance();
	}

	public static synchronized VideoResManager getInstance() {
		if (instance == null) {
			instance = new VideoResManager();
		}

		return instance;
	}

	/**
	 * Position k also picks the image, so images follow the sorted order.
	 */
	private void fillVideoList(int type, List<DataInfo> cacheList, List<NewVideoInfo> videoList) {
		if (videoList == null || cacheList == null){
			return;
		}

		for (int k = 0; k < videoList.size(); k++) {
			NewVideoInfo item = videoList.get(k);
			DataInfo dataInfo = new DataInfo();
			dataInfo.setTitle(item.getDesc());
			dataInfo.setUrl(item.getVid());
			dataInfo.setCount(generateCount());
			dataInfo.setImgId(getImgIdBy(type, k));
			cacheList.add(dataInfo);
		}
	}

	public void loadSfVideoList(final int type,final ICallback callback){
		String pid = null;
		List<DataInfo> cacheList = null;
		if (type == TYPE_SF_CJ){
			cacheList = mSfCjVideoList;
			pid = PID_SF_CJ;
		} else if (type == TYPE_SF_JJ){
			cacheList = mSfJjVideoList;
			pid = PID_SF_JJ;
		} else if (type == TYPE_SF_GJ){
			cacheList = mSfGjVideoList;
			pid = PID_SF_GJ;
		}
		if (cacheList != null){
			if (callback != null){
				callback.onGetDatas(cacheList);
			}
		} else {
			NewVideoGetter.getVideoListByPid(pid, new NewVideoGetter.ICallback() {
				@Override
				public void onResult(int resultCode, Object obj) {
					if (resultCode != NewVideoGetter.CODE_SUCC){
						ToastUtil.showLong(mContext.getResources().getString(R.string.req_failure_tip));
						if (callback != null){
							callback.onGetDatas(null);
						}
						return;
					} else if (obj == null){
						ToastUtil.showLong(mContext.getResources().getString(R.string.no_data_tip));
						if (callback != null){
							callback.onGetDatas(null);
						}
						return;
					}

					List<NewVideoInfo> videoList = (List<NewVideoInfo>)obj;
					// Sorting first makes the cache order and image positions follow episode
					// number or date. Titles that match neither pattern compare equal, and since
					// Collections.sort is stable they keep their order.
					Collections.sort(videoList, new VideoInfoComparator());
					List<DataInfo> cacheList = null;
					// An empty list leaves cacheList null, so nothing is cached and the callback
					// gets null.
					if (videoList != null && videoList.size() > 0) {
						if (type == TYPE_SF_CJ){
							mSfCjVideoList = new ArrayList<>();
							cacheList = mSfCjVideoList;
						} else if (type == TYPE_SF_JJ){
							mSfJjVideoList = new ArrayList<>();
							cacheList = mSfJjVideoList;
						} else if (type == TYPE_SF_GJ){
							mSfGjVideoList = new ArrayList<>();
							cacheList = mSfGjVideoList;
						}
					}

					fillVideoList(type, cacheList, videoList);
					if (callback != null){
						callback.onGetDatas(cacheList);
					}
				}
			});
		}
	}

	private static String generateCount(){
		// nextInt(10000) gives 0 to 9999, so counts run from 5000 to 14999; for example, 237
		// becomes "5237次播放".
		int count = new Random().nextInt(10000);
		count += 5000;
		return count + "次播放";
	}

	private int getImgIdBy(int type, int pos){
		// Positions cycle through images 1 to 6. Position 0 gives 1 and position 7 gives 2, so
		// TYPE_SF_JJ at position 7 looks up "sf_jj_img2".
		int id = pos % 6 + 1;
		String imgName = "sf_cj_img";
		if (type == TYPE_SF_JJ){
			imgName = "sf_jj_img";
		} else if (type == TYPE_SF_GJ){
			imgName = "sf_gj_img";
		}

		// getIdentifier returns 0 when no drawable of that name exists.
		return mContext.getResources().getIdentifier(imgName + id, "drawable", mContext.getPackageName());
	}

	public interface ICallback{
		void onGetDatas(List<DataInfo> data);
	}
}
