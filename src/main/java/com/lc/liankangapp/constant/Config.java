/*
 * Holds app-wide static session state together with constant request codes, timing values and HTTP
 * keys; any class can read or write the public fields directly, and clear() resets the session
 * part of that state.
 */
package com.lc.liankangapp.constant;

public class Config {

    /**
     * 标记购物车列表已发生变动
     */
    public static boolean MARK_CART_CHANGED;


    /**
     * 标记微信登录是从哪个页面发起的
     */
    public static String MARK_WX_LOGIN_BY_CLASS;

    /**
     * Session strings start as empty strings rather than null, so callers can compare them with
     * equals without a null check until something assigns null.
     */
    public static String  token = "", a3Token = "", vin = "", mobile = "",userName = "",brandName = "",
            currentCity = "", seriesName = "", defaultVehicle = "",userType = "",userId = "",
            uid3A = "", no = "",refreshToken = "", currentEnv = "", uuid="",userCode="";
    public static int brandId;
    public static int tspId;

    public static final int PHOTO_PREVIEW = 1001;
    public static final int REQUEST_TAKE_PHOTO = 1002;
    public static final int REQUEST_BRAND = 1003;
    public static final int REQUEST_SCREEN = 1004;

    /**
     * 监控回合任务配置
     */
    public final static int CONTROL_TURNS_TASK_TIME = 2000;
    public final static int CONTROL_TURNS_TASK_COUNT = 15;

    /**
     * HTTP request 异常code
     */
    public final static int HTTP_OFF_LINE_CODE = 403;

    /**
     * 请求header需要添加token的key
     */
    public static final String HTTP_SHOW_HEAD_KEY_TOKEN = "timaToken";

    /**
     * Resets the login-related strings to "" and brandId and tspId to 0; currentCity, currentEnv,
     * uuid and userCode are left unchanged.
     */
    public static void clear() {
        token = "";
        a3Token = "";
        vin = "";
        mobile = "";
        userName = "";
        brandName = "";
        brandId = 0;
        seriesName = "";
        defaultVehicle = "";
        userType = "";
        tspId = 0;
        userId = "";
        uid3A = "";
        no = "";
        refreshToken = "";
    }
}
