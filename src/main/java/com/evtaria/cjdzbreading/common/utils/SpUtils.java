/*
 * Thin static wrappers over one private SharedPreferences file named "config", fetched from the
 * application context on every call; the getters return the given default when a key is absent.
 */
package com.evtaria.cjdzbreading.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtaria.cjdzbreading.App;

/**
 * The app's settings and the logged-in account ("userAccountId", "salt") in one preferences file.
 */
public class SpUtils {
    private static final String FILE_NAME = "config";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException, as with the
     * other getters.
     */
    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Logs out: removes the account id and its salt. */
    public static void clearUserInfo() {
        // Both keys are removed in one edit, so they are committed together.
        prefs().edit().remove("userAccountId").remove("salt").apply();
    }
}
