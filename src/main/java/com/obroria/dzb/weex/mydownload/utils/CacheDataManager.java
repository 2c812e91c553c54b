package com.obroria.dzb.weex.mydownload.utils;

import android.content.Context;

import com.obroria.dzb.weex.mydownload.FileUntils;

import java.io.File;
import java.util.Locale;

/**
 * 缓存的大小和清理
 */
public class CacheDataManager {

    /**
     * 缓存目录的大小，例如 "1.50MB"
     */
    public static String getTotalCacheSize(Context context, String dir) throws Exception {
        return getFormatSize(getFolderSize(new File(dir)));
    }

    /**
     * 清除缓存目录，清除后不存在返回 true
     */
    public static boolean clearAllCache(Context context, String dir) {
        return FileUntils.deleteDirectory(dir);
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + "B" : String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
