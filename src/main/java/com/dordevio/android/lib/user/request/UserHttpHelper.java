/*
 * Sends account and membership requests to the server at a shared base address and reports each
 * one on the main thread. Each request method other than getVipGoods builds a parameter map and
 * posts it; getVipGoods sends a GET. Every request uses a ResultResponse, which wraps the body in
 * a ServerResult inside a ReqResult and posts the outcome through the main-thread Handler.
 * checkResult turns that outcome into either a toast and null or a successful ServerResult.
 */
package com.dordevio.android.lib.user.request;

import android.os.Handler;
import android.os.Looper;

import com.common.android.utils.http.BaseHttpHelper;
import com.common.android.utils.http.HttpCallback;
import com.common.android.utils.http.HttpClient;
import com.common.android.utils.util.ToastUtil;
import com.dordevio.android.lib.R;
import com.dordevio.android.lib.base.entity.ReqResult;
import com.dordevio.android.lib.base.entity.ServerResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;

/**
 * 作用：用户系统的网络请求。回调在主线程：(false, null) 表示请求失败，(true, 结果) 表示收到服务器应答
 */
public class UserHttpHelper extends BaseHttpHelper {

    /**
     * Read at each request, so setBaseUrl changes where the next call goes. NewVideoGetter and
     * VerseParticularsActivity build their URLs from it as well.
     */
    private static String sBaseUrl;

    private static Handler sHandler = new Handler(Looper.getMainLooper());

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static void regist(String phone, String pwd, ICallback<ReqResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", pwd);
        post(HttpInterfaceName.generateRegistUrl(sBaseUrl), params, callback);
    }

    public static void login(String phone, String pwd, ICallback<ReqResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", pwd);
        post(HttpInterfaceName.generateLoginUrl(sBaseUrl), params, callback);
    }

    public static void sendCode(String phone, ICallback<ReqResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        post(HttpInterfaceName.generateSendCodeUrl(sBaseUrl), params, callback);
    }

    public static void resetPwd(String phone, String code, String pwd, ICallback<ReqResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("pwd", pwd);
        post(HttpInterfaceName.generateResetPwdUrl(sBaseUrl), params, callback);
    }

    /**
     * @param content JSON，带 phone 和 code
     */
    public static void phoneActive(String token, String content, ICallback<ReqResult> callback) {
        // Every key of content is copied as a string parameter. If content is not valid JSON, the
        // error is only logged and the request still goes out carrying just the token.
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject json = new JSONObject(content);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString converts non-string values, e.g. {"code":1234} sends code=1234.
                params.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Put last, so it overrides any "token" key that content carried.
        params.put("token", token);
        post(HttpInterfaceName.generatePhoneActiveUrl(sBaseUrl), params, callback);
    }

    public static void modNick(String token, String nickName, ICallback<ReqResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("nick_name", nickName);
        post(HttpInterfaceName.generateModNickUrl(sBaseUrl), params, callback);
    }

    public static void zhuxiao(String token, ICallback<ReqResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        post(HttpInterfaceName.generateZhuxiaoUrl(sBaseUrl), params, callback);
    }

    public static void getVipGoods(ICallback<ReqResult> callback) {
        // The goods list is the only GET request here, and it sends no token.
        HttpClient.get(HttpInterfaceName.generateVipGoodsUrl(sBaseUrl), new ResultResponse(callback));
    }

    public static void createVipOrder(String token, String goodsId, int payChannel, ICallback<ReqResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("goods_id", goodsId);
        // Sent as decimal text, e.g. 2 becomes "2", because the parameter map holds only strings.
        params.put("pay_channel", String.valueOf(payChannel));
        post(HttpInterfaceName.generateVipOrderUrl(sBaseUrl), params, callback);
    }

    /**
     * 请求失败或服务器应答失败时提示原因并返回 null，否则返回服务器的应答
     */
    public static ServerResult checkResult(boolean success, ReqResult result) {
        // success is false only when no reply was parsed; result is then null and must not be
        // read.
        if (!success) {
            ToastUtil.show(R.string.net_server_error);
            return null;
        }
        // When success is true, ResultResponse always supplies a non-null ReqResult, so this read
        // is reached only with a parsed reply.
        ServerResult serverResult = result.getServerResult();
        if (!serverResult.isSucc()) {
            // Shows the server's own message, so the wording of refusals comes from the server.
            ToastUtil.show(serverResult.getMsg());
            return null;
        }
        return serverResult;
    }

    private static void post(String url, Map<String, String> params, ICallback<ReqResult> callback) {
        HttpClient.post(url, params, new ResultResponse(callback));
    }

    /**
     * 把应答解析成 ReqResult，并把回调转到主线程
     */
    private static class ResultResponse extends HttpCallback.HttpStringResponse {

        /**
         * May be null, in which case deliver drops the result.
         */
        private ICallback<ReqResult> mCallback;

        ResultResponse(ICallback<ReqResult> callback) {
            mCallback = callback;
        }

        @Override
        protected void onFailure(Call call, IOException e) {
            deliver(false, null);
        }

        @Override
        protected void onResponse(Call call, String response) {
            try {
                // A body that does not parse as ServerResult JSON is reported as (false, null),
                // the same as a network failure, so checkResult shows the network error toast.
                deliver(true, new ReqResult(new ServerResult(response)));
            } catch (JSONException e) {
                deliver(false, null);
            }
        }

        private void deliver(final boolean success, final ReqResult result) {
            // Posted to the main looper, so onResult runs on the UI thread whichever thread the
            // HTTP layer calls back on.
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A null callback makes the request fire-and-forget.
                    if (mCallback != null) {
                        mCallback.onResult(success, result);
                    }
                }
            });
        }
    }
}
