/*
 * Hands out one lazily created holder whose Gson object is shared by every caller.
 */
package com.ralralia.chivox.utils;

import com.google.gson.Gson;

/**
 * 共用的Gson对象, 解析驰声评测结果
 */
public class GsonManager {
    /**
     * Volatile, so the unlocked first check sees a fully built holder; repeating the check under
     * the lock stops two first callers from each creating one.
     */
    private volatile static GsonManager instance = null;
    private final Gson gson = new Gson();

    private GsonManager() {
    }

    public static GsonManager getInstance() {
        if (instance == null) {
            synchronized (GsonManager.class) {
                if (instance == null) {
                    instance = new GsonManager();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
