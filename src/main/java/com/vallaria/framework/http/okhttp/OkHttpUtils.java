package com.vallaria.framework.http.okhttp;

import com.vallaria.framework.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry of the framework's HTTP helper: one shared OkHttpClient, and builders for the requests.
 */
public class OkHttpUtils {
    private static volatile OkHttpUtils sInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** A form-encoded POST. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
