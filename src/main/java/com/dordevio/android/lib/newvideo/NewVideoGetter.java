/*
 * Fetches a video list for an album id, and a play URL for a video id, from the server whose base
 * address UserHttpHelper holds, and posts each result to the main thread. Both public calls build
 * a relative path with an encoded query and pass it, with a Parser, to get. get sends the GET
 * request and unwraps the body as a ServerResult. Only when that result reports success does the
 * Parser turn its data into the callback payload. Network errors, a server failure, malformed JSON
 * and data of the wrong shape all end in (CODE_FAIL, null).
 */
package com.dordevio.android.lib.newvideo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.common.android.utils.http.HttpCallback;
import com.common.android.utils.http.HttpClient;
import com.dordevio.android.lib.base.entity.ServerResult;
import com.dordevio.android.lib.newvideo.entity.NewVideoInfo;
import com.dordevio.android.lib.user.request.UserHttpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 作用：视频获取模块，向用户系统的接口按专辑id取视频列表、按视频id取播放地址。回调在主线程
 */
public class NewVideoGetter {

    public static final int CODE_SUCC = 1;
    public static final int CODE_FAIL = -1;

    /**
     * Holds the application context rather than the caller's, so keeping it in a static field does
     * not pin an Activity.
     */
    private static Context sContext;

    /**
     * Bound to the main looper; deliver posts through it, so callbacks run on the UI thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 成功时回调 (CODE_SUCC, List&lt;NewVideoInfo&gt;)，失败时回调 (CODE_FAIL, null)
     */
    public static void getVideoListByPid(String pid, final ICallback callback) {
        get("video/list?pid=" + Uri.encode(pid), callback, new Parser() {
            @Override
            public Object parse(Object data) throws JSONException {
                // A data value that is not an array throws ClassCastException here, which
                // onResponse catches and reports as CODE_FAIL.
                JSONArray array = (JSONArray) data;
                List<NewVideoInfo> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // One element that is not an object fails the whole list with JSONException
                    // instead of being skipped.
                    JSONObject item = array.getJSONObject(i);
                    // optString yields an empty string for a missing key, so an entry is still
                    // built without a title, desc or vid.
                    list.add(new NewVideoInfo(item.optString("title"), item.optString("desc"), item.optString("vid")));
                }
                return list;
            }
        });
    }

    /**
     * 回调播放地址，还没有地址或请求失败时为 null
     */
    public static void getVideoPlayUrl(String url, final ICallback callback) {
        get("video/play?vid=" + Uri.encode(url), callback, new Parser() {
            @Override
            public Object parse(Object data) {
                String playUrl = ((JSONObject) data).optString("url");
                // An empty or missing url becomes null, so a callback can see (CODE_SUCC, null)
                // when there is no address yet, next to (CODE_FAIL, null) on failure; check the
                // code, not the data, to tell them apart.
                return playUrl.isEmpty() ? null : playUrl;
            }
        });
    }

    private static void get(String path, final ICallback callback, final Parser parser) {
        // The path already carries its encoded query, e.g. pid "a b" gives video/list?pid=a%20b,
        // appended straight after the base URL, which must end with a slash.
        HttpClient.get(UserHttpHelper.getBaseUrl() + path, new HttpCallback.HttpStringResponse() {
            @Override
            protected void onFailure(Call call, IOException e) {
                deliver(CODE_FAIL, null);
            }

            @Override
            protected void onResponse(Call call, String response) {
                try {
                    ServerResult result = new ServerResult(response);
                    // A parsed reply that reports failure leaves the try block and reaches the
                    // CODE_FAIL delivery below.
                    if (result.isSucc()) {
                        deliver(CODE_SUCC, parser.parse(result.getData()));
                        return;
                    }
                } catch (JSONException | ClassCastException e) {
                    e.printStackTrace();
                }
                deliver(CODE_FAIL, null);
            }

            /**
             * 回调转到主线程：列表在网络线程里 post 到还没挂上窗口的 View 时，可能丢掉这次刷新
             */
            private void deliver(final int code, final Object data) {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(code, data);
                    }
                });
            }
        });
    }

    /**
     * Turns the data of a successful reply into the object handed to ICallback; a JSONException
     * thrown here makes the call report CODE_FAIL.
     */
    private interface Parser {
        Object parse(Object data) throws JSONException;
    }

    /**
     * data is a List<NewVideoInfo> for the list call and a String or null for the play call, so
     * receivers cast according to the method they called.
     */
    public interface ICallback {
        void onResult(int code, Object data);
    }
}
