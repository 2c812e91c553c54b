/*
 * Keeps one process-wide SDK object plus the Context it was first built with, which other classes
 * read through getContext. Until sdkInitialize runs, getContext and getDzbWeexSdk return null;
 * after that, later calls get the same object and their Context is ignored. Construction turns on
 * speech logging and creates the speech utility only if getProcessName matches a fixed name.
 */
package com.obroria.dzb;

import android.app.ActivityManager;
import android.content.Context;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;

import java.util.Iterator;
import java.util.List;

public class DzbWeexSdk {
    private static Context mContext;
    private static volatile DzbWeexSdk dzbWeexSdk = null;
    public final String IFLYTEK_APPID = "YOUR_IFLYTEK_APPID";

    /**
     * Stores the context in a static field for the whole process. The speech utility is created
     * only in the app's main process.
     */
    private DzbWeexSdk(Context context) {
        mContext = context;
        Setting.setShowLog(true);
        String processName = getProcessName(context, android.os.Process.myPid());
        if (processName != null && processName.equals("com.evtaria.cjdzbreading")) {
            SpeechUtility.createUtility(context, "appid" + "=" + "YOUR_IFLYTEK_APPID");
        }
    }

    /**
     * Double-checked locking: volatile makes the unlocked check safe, and the recheck inside the
     * lock stops two threads from building two objects.
     */
    public static DzbWeexSdk sdkInitialize(Context context) {
        if (dzbWeexSdk == null) {
            synchronized (DzbWeexSdk.class) {
                if (dzbWeexSdk == null) {
                    dzbWeexSdk = new DzbWeexSdk(context);
                }
            }
        }
        return dzbWeexSdk;
    }

    public static DzbWeexSdk getDzbWeexSdk() {
        return dzbWeexSdk;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Scans the running processes for pid and returns that process's name; returns null if the
     * list is null or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager.RunningAppProcessInfo procInfo;
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return processName;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningApps.iterator();
        do {
            if (!iterator.hasNext()) {
                return processName;
            }
            procInfo = iterator.next();
        } while (procInfo.pid != pid);
        return procInfo.processName;
    }
}
