/* Stand-in for Alibaba's feedback SDK, a service that is not rebuilt: it records the app key it was started with. */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
    private static String sAppKey;

    public static void init(Application application, String appKey, String appSecret) {
        sAppKey = appKey;
    }
}
