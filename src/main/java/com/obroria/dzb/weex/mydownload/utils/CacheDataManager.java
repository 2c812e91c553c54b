/*
 * Measures and clears a cache folder: the size sums file lengths through the whole tree and is
 * formatted by FileUtils.formatSize, and clearing deletes the folder with all of its contents.
 */
package com.obroria.dzb.weex.mydownload.utils;

import android.content.Context;

import com.evtaria.cjdzbreading.util.FileUtils;
import com.obroria.dzb.weex.mydownload.FileUntils;

import java.io.File;

/**
 * 缓存的大小和清理
 */
public class CacheDataManager {

    /**
     * 缓存目录的大小，例如 "1.5MB"
     */
    public static String getTotalCacheSize(Context context, String dir) throws Exception {
        return FileUtils.formatSize(getFolderSize(new File(dir)));
    }

    /**
     * 清除缓存目录，清除后不存在返回 true
     */
    public static boolean clearAllCache(Context context, String dir) {
        return FileUntils.deleteDirectory(dir);
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        // A path with no listing is a file or is missing, and it counts as its own length, which
        // is 0 when missing.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            // A folder holding files of 1024 and 512 bytes sums to 1536, shown as "1.5KB".
            size += getFolderSize(child);
        }
        return size;
    }
}
