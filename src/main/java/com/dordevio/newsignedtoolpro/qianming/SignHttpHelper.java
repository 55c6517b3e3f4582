/*
 * Wraps the two HTTP calls that produce a signature image: a form POST that submits the name,
 * style and colour and gets a text reply, and a GET that downloads the image at a URL the caller
 * found in that reply. Both turn HttpClient's callbacks into ICallback.onResult, giving false and
 * null on an IOException and true plus the body otherwise. A null callback is skipped.
 */
package com.dordevio.newsignedtoolpro.qianming;

import android.graphics.Bitmap;

import com.common.android.utils.http.BaseHttpHelper;
import com.common.android.utils.http.HttpCallback;
import com.common.android.utils.http.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 签名网络请求处理类
 */
public class SignHttpHelper extends BaseHttpHelper {

    private static final String URL = "http://www.yishuzi.com/a/re.php";

    /**
     * 设置项：签名网站地址，未设置时使用 URL
     */
    public static final String KEY_SIGN_URL = "sign.url";

    /**
     * 获取签名的图片链接.
     *
     * @param signName 签名名称.
     * @param clazz    签名风格值.
     * @param color    签名颜色色值.
     * @param callback 回调.
     */
    public static void getSignNameImgUrl(String signName,
                                         String clazz,
                                         final String color,
                                         final ICallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // Only id, id1 and id6 change from call to call (name, style value, colour value); the
        // other fields are always sent with the same fixed values.
        params.put("id", signName);
        params.put("idi", "jiqie");
        params.put("id1", clazz);
        params.put("id2", "#E2E2E2");
        params.put("id3", "");
        params.put("id4", "");
        params.put("id5", "");
        params.put("id6", color);

        // The property is read on every call, so a changed sign.url takes effect on the next
        // request.
        HttpClient.post(System.getProperty(KEY_SIGN_URL, URL), params, new HttpCallback.HttpStringResponse() {
            @Override
            protected void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }

            @Override
            protected void onResponse(Call call, String response) {
                if (callback != null) {
                    callback.onResult(true, response);
                }
            }
        });
    }

    /**
     * 获取签名图片.
     *
     * @param imgUrl   图片路径.
     * @param callback 回调.
     */
    public static void getSignImg(String imgUrl, final ICallback<Bitmap> callback) {
        // The callback receives whatever Bitmap HttpBitmapResponse delivers; the fragment treats a
        // null Bitmap as a failure.
        HttpClient.get(imgUrl, new HttpCallback.HttpBitmapResponse() {
            @Override
            protected void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }

            @Override
            protected void onResponse(Call call, Bitmap response) {
                if (callback != null) {
                    callback.onResult(true, response);
                }
            }
        });
    }
}
