/*
 * Holds app-wide values: a preference key, a Downloads subfolder path computed once at class load,
 * and a mutable Wi-Fi flag.
 */
package com.obroria.dzb.untils;

import android.os.Environment;

public class Constant {
    public static final String IGNORE_VERSION_UPDATE_TIME = "ignoreVersionUpdateTime";
    public static final String baseFilePath = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/dzblistening/");
    public static boolean isWifi = false;
}
