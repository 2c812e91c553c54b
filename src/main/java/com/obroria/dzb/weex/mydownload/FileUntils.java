/*
 * Paths and file helpers for downloaded courses: the zip and course folders sit under the cache
 * folder from Constant, and the helpers read, test, unpack and delete files there. I/O errors
 * while reading or unpacking are caught and become "" or false instead of being thrown.
 */
package com.obroria.dzb.weex.mydownload;

import android.content.Context;
import android.os.Environment;

import com.obroria.dzb.untils.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 下载文件的目录和文件操作。每个目录都以分隔符结尾，文件名可以直接拼接在后面。
 */
public class FileUntils {

    /**
     * 缓存目录：应用在下载目录下的文件夹，压缩包和解压后的课程都在这里
     */
    public static String baseCachePath = Constant.baseFilePath;
    /**
     * 下载的压缩包
     */
    public static String baseZipPath = baseCachePath + "zip" + File.separator;
    /**
     * 解压后的课程，每个课程一个 "couese_" + id 文件夹
     */
    public static String baseDownPath = baseCachePath + "course" + File.separator;

    /**
     * 读取本地文件的文本，读取失败返回 ""
     */
    public static String readLocalJson(Context context, String path) {
        // try-with-resources closes the stream on every path, including the return inside the
        // catch.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            // The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
            // across two 4096-byte reads is still decoded whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean fileIsExists(String path) {
        try {
            // Any exception here, such as a null path, counts as not existing.
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 解压到 destDir，成功返回 true
     */
    public static boolean unZipFile(String destDir, String zipFile) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[4096];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Entry names can hold subfolders, which are resolved under destDir: an entry
                // named a/b.json becomes destDir/a/b.json.
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made first because an entry for a file can come before its
                // folder's entry, or with no folder entry at all.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // zip.read ends at the end of the current entry, so each file gets only its
                    // own bytes.
                    for (int len; (len = zip.read(buffer)) != -1; ) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            // A file that holds no zip entry unpacks nothing.
            return new File(destDir).isDirectory();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean delete(String path) {
        // File.delete removes only a file or an empty folder; a folder with contents needs
        // deleteDirectory.
        return new File(path).delete();
    }

    /**
     * 删除文件夹和里面的所有文件，删除后不存在返回 true
     */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        // A file, or a path that does not exist, lists as null, which ends the recursion.
        File[] files = dir.listFiles();
        if (files != null) {
            // Children go first because File.delete fails on a folder that is not empty.
            for (File file : files) {
                deleteDirectory(file.getPath());
            }
        }
        dir.delete();
        // The result is whether the path is gone, not what delete returned, so a path that never
        // existed also gives true.
        return !dir.exists();
    }

    /**
     * 外部存储可用的字节数
     */
    public static long getFreeSpace() {
        // Usable bytes on the primary external storage root.
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
