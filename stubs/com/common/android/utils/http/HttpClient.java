/*
 * Stand-in for the common utils library's HttpClient (not served by any registry): a small
 * replacement written from this app's calls, on OkHttp 3.x. Callbacks run on OkHttp's threads.
 */
package com.common.android.utils.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    private static OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * POST of form fields.
     */
    public static void post(String url, Map<String, String> params, HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        sClient.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(wrap(callback));
    }

    public static void get(String url, HttpCallback callback) {
        sClient.newCall(new Request.Builder().url(url).build()).enqueue(wrap(callback));
    }

    private static Callback wrap(final HttpCallback callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    callback.onBody(call, response);
                } catch (IOException e) {
                    callback.onFailed(call, e);
                } finally {
                    response.close();
                }
            }
        };
    }
}
