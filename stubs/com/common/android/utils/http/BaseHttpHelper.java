/*
 * Stand-in for the common utils library's BaseHttpHelper (not served by any registry): a small
 * replacement written from this app's calls.
 */
package com.common.android.utils.http;

public class BaseHttpHelper {

    public interface ICallback<T> {
        void onResult(boolean isSucc, T result);
    }
}
