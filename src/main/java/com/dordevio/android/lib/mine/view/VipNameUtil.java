package com.dordevio.android.lib.mine.view;

/**
 * 作用：会员名称
 */
public class VipNameUtil {

    /**
     * @param type   会员类型：1 月度，2 季度，3 年度
     * @param status 会员状态：1 有效，其他为非会员
     */
    public static String getVipName(int type, int status) {
        if (status != 1) {
            return "普通用户";
        }
        switch (type) {
            case 1:
                return "月度会员";
            case 2:
                return "季度会员";
            case 3:
                return "年度会员";
            default:
                return "会员";
        }
    }
}
