/* Stand-in for Alibaba Mobile Analytics (MAN): builds a page-view hit as a map. */
package com.alibaba.sdk.android.man;

import java.util.Map;
import java.util.TreeMap;

public class MANPageHitBuilder {
    private final Map<String, String> hit = new TreeMap<>();

    public MANPageHitBuilder(String pageName) {
        hit.put("page", pageName);
    }

    public MANPageHitBuilder setDurationOnPage(long duration) {
        hit.put("duration", String.valueOf(duration));
        return this;
    }

    public Map<String, String> build() {
        return new TreeMap<>(hit);
    }
}
