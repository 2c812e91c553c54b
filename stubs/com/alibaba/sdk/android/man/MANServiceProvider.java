/* Stand-in for Alibaba Mobile Analytics (MAN): hands out the one service that records the calls. */
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
