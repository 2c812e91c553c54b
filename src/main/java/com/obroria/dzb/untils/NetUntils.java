/*
 * Reads the active network through ConnectivityManager: getNetStatus gives its type or -1, and
 * checkNetwork is true for any result but -1.
 */
package com.obroria.dzb.untils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetUntils {

    /**
     * 网络是否已连接
     */
    public static boolean checkNetwork(Context context) {
        return getNetStatus(context) != -1;
    }

    /**
     * 当前连接的网络类型（ConnectivityManager.TYPE_*），未连接时为 -1
     */
    public static int getNetStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
