/*
 * Singleton that answers a JS network query by passing NetUntils.checkNetwork's result for the
 * stored context straight to the callback.
 */
package com.obroria.dzb.weex.module;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;
import com.obroria.dzb.untils.NetUntils;

public class NetManageUtil {
    private static volatile NetManageUtil instance;

    private Context mContext;

    private NetManageUtil(Context context) {
        this.mContext=context;
    }

    public static NetManageUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (NetManageUtil.class) {
                if (instance == null) {
                    instance = new NetManageUtil(context);
                }
            }
        }
        return instance;
    }
    public void checkNet(JSCallback callback){
        // Answers through invoke, synchronously on the caller's thread.
        callback.invoke(NetUntils.checkNetwork(mContext));

    }

}
