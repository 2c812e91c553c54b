/* Stand-in for Umeng's common SDK (com.umeng.commonsdk), a sign-in/analytics service that is not rebuilt: init keeps the app key. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static String sAppKey;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
    }

    public static boolean isInit() {
        return sAppKey != null;
    }
}
