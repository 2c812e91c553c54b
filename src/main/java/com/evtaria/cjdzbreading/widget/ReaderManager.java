package com.evtaria.cjdzbreading.widget;

import android.content.Context;

import com.obroria.dzb.weex.mydownload.FileUntils;

import java.io.File;

/**
 * Prepares what the reader needs before a course opens: the folder downloaded courses are
 * unpacked into and read from.
 */
public class ReaderManager {

    public static void initReader(Context context) {
        new File(FileUntils.baseDownPath).mkdirs();
    }
}
