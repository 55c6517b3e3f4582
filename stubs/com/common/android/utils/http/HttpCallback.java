/*
 * Stand-in for the common utils library's HttpCallback (not served by any registry): a small
 * replacement written from this app's calls. HttpClient hands each reply to it; a reply whose HTTP
 * status is not 2xx, or whose body can't be read, counts as a failure.
 */
package com.common.android.utils.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class HttpCallback {

    abstract void onFailed(Call call, IOException e);

    abstract void onBody(Call call, Response response) throws IOException;

    public abstract static class HttpStringResponse extends HttpCallback {

        @Override
        void onFailed(Call call, IOException e) {
            onFailure(call, e);
        }

        @Override
        void onBody(Call call, Response response) throws IOException {
            onResponse(call, response.body().string());
        }

        protected abstract void onFailure(Call call, IOException e);

        protected abstract void onResponse(Call call, String response);
    }

    public abstract static class HttpBitmapResponse extends HttpCallback {

        @Override
        void onFailed(Call call, IOException e) {
            onFailure(call, e);
        }

        @Override
        void onBody(Call call, Response response) throws IOException {
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            if (bitmap == null) {
                throw new IOException("not an image");
            }
            onResponse(call, bitmap);
        }

        protected abstract void onFailure(Call call, IOException e);

        protected abstract void onResponse(Call call, Bitmap response);
    }
}
