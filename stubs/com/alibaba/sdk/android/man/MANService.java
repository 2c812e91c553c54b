/* Stand-in for Alibaba Mobile Analytics (MAN): the service that gives the analytics. */
package com.alibaba.sdk.android.man;

public class MANService {
    private final MANAnalytics analytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
