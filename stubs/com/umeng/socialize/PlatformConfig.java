/* Stand-in for Umeng share's platform settings (com.umeng.socialize): keeps the WeChat and QQ app ids. */
package com.umeng.socialize;

public class PlatformConfig {
    private static String sWeixinId;
    private static String sQQZoneId;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinId = appId;
    }

    public static void setQQZone(String appId, String appKey) {
        sQQZoneId = appId;
    }

    public static String getWeixinId() {
        return sWeixinId;
    }

    public static String getQQZoneId() {
        return sQQZoneId;
    }
}
