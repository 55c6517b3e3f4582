/*
 * Membership type, status and remaining days, read from JSON with optInt, so a missing key leaves
 * 0.
 */
package com.dordevio.android.lib.user.entity;

import org.json.JSONObject;

/**
 * 作用：会员信息
 */
public class VipInfo {

    private int vip_type;
    private int status;
    private int days;

    public static VipInfo fromJson(JSONObject json) {
        VipInfo info = new VipInfo();
        // A null object yields an all-zero VipInfo. Its status 0 is not 1, so
        // VipNameUtil.getVipName names it 普通用户.
        if (json != null) {
            info.vip_type = json.optInt("vip_type");
            info.status = json.optInt("status");
            info.days = json.optInt("days");
        }
        return info;
    }

    public int getVip_type() {
        return vip_type;
    }

    public int getStatus() {
        return status;
    }

    public int getDays() {
        return days;
    }
}
