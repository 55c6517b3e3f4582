/*
 * Reads files bundled in the app's assets into memory, as raw bytes or as decoded text. Each
 * reader opens the asset, sizes a byte array from available() and fills it with one read, then
 * closes the stream in finally. Any IOException is printed and turned into a null result.
 * getAssetString builds on getAsset and lets the caller choose the charset, while getString always
 * decodes as GBK.
 */
package com.dordevio.android.lib.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class AssertUtil {

    private static final String TAG = AssertUtil.class.getSimpleName();

    /**
     * 获取Assets里的文本文件
     */
    public static String getString(Context context, String name) {
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
            // available() sets the array length, so an empty asset gives a zero-length array and
            // an empty string.
            byte[] bytes = new byte[is.available()];
            int len = is.read(bytes);
            Log.i(TAG, "getString : readLen =" + len);
            return new String(bytes, "GBK");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, such as an asset name that does not exist.
        return null;
    }

    public static byte[] getAsset(Context context, String name){
        InputStream is = null;
        byte[] bytes = null;
        try {
            is = context.getAssets().open(name);
            bytes = new byte[is.available()];
            is.read(bytes);
            return bytes;
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if(is!=null){
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String getAssetString(Context context, String name, String charsetName){
        byte[] bytes = getAsset(context, name);
        if(bytes==null) return null;
        try{
            return new String(bytes,charsetName);
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return null;
    }

}
