/*
 * Keeps the single application Context that the other classes fetch through getChivoxSdk(), which
 * returns null until sdkInitialize has been called.
 */
package com.ralralia.chivox;

import android.content.Context;

public class ChivoxSdk {
    //驰声SDK对象
    private volatile static ChivoxSdk chivoxSdk = null;
    //上下文
    private Context context = null;

    /**
     * 构造方法
     */
    private ChivoxSdk(Context context) {
        this.context = context;
    }

    /**
     * 获取驰声SDK对象
     */
    public static ChivoxSdk sdkInitialize(Context context) {
        // Only the first call's context is stored; later calls return the existing object and
        // ignore their argument.
        if (chivoxSdk == null) {
            synchronized (ChivoxSdk.class) {
                if (chivoxSdk == null) {
                    chivoxSdk = new ChivoxSdk(context);
                }
            }
        }
        return chivoxSdk;
    }

    /**
     * 获取驰声SDK对象
     *
     * @return chivoxSdk
     */
    public static ChivoxSdk getChivoxSdk() {
        return chivoxSdk;
    }

    //获取上下文
    public Context getContext() {
        return context;
    }
}
