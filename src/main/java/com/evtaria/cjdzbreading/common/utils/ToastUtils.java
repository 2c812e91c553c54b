package com.evtaria.cjdzbreading.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evtaria.cjdzbreading.App;

/**
 * Short toasts from anywhere, shown on the main thread with the application context.
 */
public class ToastUtils {

    public static void show(CharSequence message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(CharSequence message) {
        show(message);
    }
}
