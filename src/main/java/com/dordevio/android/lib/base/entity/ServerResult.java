/*
 * Parses a server reply string into JSON once and reads code, msg and data from it on demand;
 * isSucc compares code with 200.
 */
package com.dordevio.android.lib.base.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：服务器的应答 {"code":200,"msg":...,"data":...}
 */
public class ServerResult {

    public static final int CODE_SUCC = 200;

    private JSONObject mJson;

    /**
     * Malformed text throws JSONException here, not on a later read.
     */
    public ServerResult(String response) throws JSONException {
        mJson = new JSONObject(response);
    }

    public int getCode() {
        // A missing or non-numeric code reads as 0, which isSucc treats as failure.
        return mJson.optInt("code");
    }

    public String getMsg() {
        return mJson.optString("msg");
    }

    public Object getData() {
        return mJson.opt("data");
    }

    public boolean isSucc() {
        return getCode() == CODE_SUCC;
    }

    /**
     * 返回应答的JSON
     */
    @Override
    public String toString() {
        return mJson.toString();
    }
}
