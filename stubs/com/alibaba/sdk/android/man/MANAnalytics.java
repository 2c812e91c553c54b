/*
 * Stand-in for Alibaba Mobile Analytics (MAN), an analytics service that is not rebuilt: it
 * records each call (name and arguments, in order) instead of reporting it.
 */
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MANAnalytics {
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final MANTracker tracker = new MANTracker();

    /** The recorded calls, e.g. "userRegister alice". */
    public List<String> getCalls() {
        return calls;
    }

    private void record(String call) {
        calls.add(call);
    }

    public void turnOnDebug() {
        record("turnOnDebug");
    }

    public void turnOffCrashReporter() {
        record("turnOffCrashReporter");
    }

    public void init(Application application, Context context, String appKey, String appSecret) {
        record("init " + appKey);
    }

    public void turnOffAutoPageTrack() {
        record("turnOffAutoPageTrack");
    }

    public void setAppVersion(String version) {
        record("setAppVersion " + version);
    }

    public void userRegister(String userNick) {
        record("userRegister " + userNick);
    }

    public void updateUserAccount(String userNick, String userId) {
        record("updateUserAccount " + userNick + " " + userId);
    }

    public MANTracker getDefaultTracker() {
        return tracker;
    }

    /** The tracker hits are sent to. */
    public class MANTracker {
        public void send(Map<String, String> hit) {
            record("send " + hit);
        }
    }
}
