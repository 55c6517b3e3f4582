/*
 * Builds the address of each user-system and VIP call by appending that call's fixed relative path
 * to the base URL the caller passes in. Nothing is inserted between the two, so the base must
 * already end in a slash: a base ending in "api/v1/" plus "user/login" gives "api/v1/user/login".
 */
package com.dordevio.android.lib.user.request;

/**
 * 作用：用户系统的接口地址，都建在基础地址上
 */
public class HttpInterfaceName {

    /**
     * A base without a trailing slash runs straight into the path, and a null base yields the text
     * "null" before it.
     */
    public static String generateRegistUrl(String baseUrl) {
        return baseUrl + "user/regist";
    }

    public static String generateLoginUrl(String baseUrl) {
        return baseUrl + "user/login";
    }

    public static String generateSendCodeUrl(String baseUrl) {
        return baseUrl + "user/send_code";
    }

    public static String generateResetPwdUrl(String baseUrl) {
        return baseUrl + "user/reset_pwd";
    }

    public static String generatePhoneActiveUrl(String baseUrl) {
        return baseUrl + "user/phone_active";
    }

    public static String generateModNickUrl(String baseUrl) {
        return baseUrl + "user/mod_nick";
    }

    public static String generateZhuxiaoUrl(String baseUrl) {
        return baseUrl + "user/zhuxiao";
    }

    public static String generateVipGoodsUrl(String baseUrl) {
        return baseUrl + "vip/goods";
    }

    public static String generateVipOrderUrl(String baseUrl) {
        return baseUrl + "vip/order";
    }
}
