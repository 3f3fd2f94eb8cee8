/*
 * Collects server addresses, storage key names, list settings and third-party login settings as
 * static fields read elsewhere; for example, MineFragment looks up TOKEN and UserId through
 * KVSpUtils using these keys.
 */
package com.lc.liankangapp.constant;

import android.os.Environment;

public class ConstantHttp {
     /**
      * The host is read from the lk.host system property, and the default shown is used when that
      * property is unset.
      */
     public static String HTTP_HOST_URL = System.getProperty("lk.host", "http://203.0.113.10:8080/");
     public static String HTTP_SHARE_URL = System.getProperty("lk.share", "http://share.example/");
    public static String API_GET_LIST_URL = "";
    /**
     * Computed once when the class loads, from the external storage root followed by "/LK/".
     */
    public static String DOWNLOAD_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LK/";
    public static String LABLE_ID = "lableId";
    public static String AUDIO_ID = "audio_id";
    public static String AUDIO_IMG = "audio_img";
    public static String DOWN_ID = "down_id";
    public static String DOWN_TIME = "down_time";

    //每页大小
    public static int PAGE_COUNT = 20;
    /**
     * 用户中心参数
     */
    public static String TOKEN = "token";
    /**
     * These are the key names under which values are stored through KVSpUtils, not the values
     * themselves.
     */
    public static String UserImg = "headImg";
    public static String UserTel = "mobile";
    public static String UserName = "userName";
    public static String UserId = "userId";
    public static String IsVIP = "isvip";

    public static String AppID = "YOUR_WECHAT_APP_ID";

    public static String WbAppID = "YOUR_WEIBO_APP_ID";
    public static String REDIRECT_URL = "http://www.sina.com";
    public static String WEIBO_LOGIN_URL = "http://open.weibo.com/apps/YOUR_WEIBO_APP_ID/privilege/oauth";
    public static String SCOPE = "";//应用申请的高级权限
    /**
     * 物流
     */
    public static String WULIU_URL="https://m.kuaidi100.com/app/query/?coname=lk&com=&nu=";
    public static String IS_FIRST="is_first";
}
