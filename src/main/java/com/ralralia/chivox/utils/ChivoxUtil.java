package com.ralralia.chivox.utils;

import com.ralralia.chivox.ChivoxSdk;

import java.io.File;

/**
 * 驰声工具类
 */
public class ChivoxUtil {

    /**
     * 录音缓存(wav)目录, in the app's files dir; ChivoxSdk.sdkInitialize must have run.
     */
    public static String getWavDir() {
        File dir = new File(ChivoxSdk.getChivoxSdk().getContext().getFilesDir(), "chivox/wav");
        dir.mkdirs();
        return dir.getPath();
    }
}
