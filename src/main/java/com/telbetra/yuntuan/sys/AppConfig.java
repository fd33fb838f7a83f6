/*
 * Builds every server and web address from two bases that are read from system properties once, at
 * class load. One trailing slash is removed from each base. The [service], [order_no] and [tuanid]
 * markers are placeholders that callers replace with real values.
 */
package com.telbetra.yuntuan.sys;

/**
 * 地址配置。接口服务器地址取系统属性 yuntuan.server（默认本机 http://127.0.0.1:8360），
 * 网页商城地址取系统属性 yuntuan.web。类加载时计算一次。
 */
public class AppConfig {

    private static final String SERVER = trim(System.getProperty("yuntuan.server", "http://127.0.0.1:8360"));
    private static final String WEB = trim(System.getProperty("yuntuan.web", "http://m.yuntuan.example.com"));

    //接口地址，[service] 替换为服务名
    public static final String API_DOMAIN = SERVER + "/api/[service]";
    //旧版接口地址
    public static final String OLD_API_DOMAIN = SERVER + "/old/[service]";
    //图片地址前缀
    public static final String IMG_URL = SERVER + "/img/";
    //首页商城
    public static final String WEB_DOMAIN = WEB + "/";
    //零元购
    public static final String ZERO_WEB_DOMAIN = WEB + "/zero/";
    //语音验证码来电号码
    public static final String VOICE_PHONE = "400-555-0123";
    //网页调试参数开关
    public static final boolean webdebug = false;

    /**
     * Built from WEB on each call, so it shares its base with WEB_DOMAIN. The caller replaces
     * [order_no] with the order number.
     */
    public static String getOrder_pay_url() {
        return WEB + "/order/pay?order_no=[order_no]";
    }

    public static String getOrder_detail_url() {
        return WEB + "/order/detail?order_no=[order_no]";
    }

    public static String getOrder_comment_url() {
        return WEB + "/order/comment?order_no=[order_no]";
    }

    public static String getOrder_express_url() {
        return WEB + "/order/express?order_no=[order_no]";
    }

    public static String getTuan_detail_url() {
        return WEB + "/tuan/detail?tuanid=[tuanid]";
    }

    public static String getTuan_radio_url() {
        return WEB + "/tuan/radio?tuanid=[tuanid]";
    }

    /**
     * Removes at most one trailing slash, so "x//" keeps one. getProperty with a default never
     * hands null here.
     */
    private static String trim(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
