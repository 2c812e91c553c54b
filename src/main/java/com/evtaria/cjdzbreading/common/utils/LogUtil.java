package com.evtaria.cjdzbreading.common.utils;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class LogUtil {
    private static final String TAG = "cjdzbreading";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
