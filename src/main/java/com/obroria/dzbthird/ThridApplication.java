/*
 * Initializes the MAN analytics and feedback SDKs with a key pair from ThridKey, chosen by the
 * name of the running process. initAms first configures analytics. It then looks up the process
 * name through getAppProcessName and picks the matching key and secret. The same pair goes to both
 * the analytics init and FeedbackAPI.init.
 */
package com.obroria.dzbthird;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;

import java.util.List;

/**
 * 第三方的Application初始化
 */

public class ThridApplication {

    /**
     * 初始化阿里的MAN统计和反馈
     **/
    public static void initAms(Application application, Context context) {

        MANService manService = MANServiceProvider.getService();
        // The debug and crash-reporter switches are set on the analytics object before init is
        // called below.
        manService.getMANAnalytics().turnOnDebug();
        manService.getMANAnalytics().turnOffCrashReporter();


        String processName = getAppProcessName(context);
        String appkey;
        String appSecret;
        if ("com.evtaria.cjdzb".equals(processName)) {
            appkey = ThridKey.ManAppkey;
            appSecret = ThridKey.ManAppSecret;

        } else if ("com.evtaria.cjdzblistening".equals(processName)) {
            appkey = ThridKey.ManListeningAppkey;
            appSecret = ThridKey.ManListeningAppSecret;

        } else if ("com.evtaria.cjdzbreading".equals(processName)) {
            appkey = ThridKey.ManReadingAppkey;
            appSecret = ThridKey.ManReadingAppSecret;

        } else if ("com.obroria.dzb.spelling".equals(processName)) {
            appkey = ThridKey.ManSpellingAppkey;
            appSecret = ThridKey.ManSpellingAppSecret;
        } else {
            appkey = ThridKey.ManAppkey;
            appSecret = ThridKey.ManAppSecret;
        }
        manService.getMANAnalytics().init(application, context, appkey, appSecret);
        manService.getMANAnalytics().turnOffAutoPageTrack();
        manService.getMANAnalytics().setAppVersion("3.1.0");
        FeedbackAPI.init(application, appkey, appSecret);

    }


    /**
     * 获取包名
     **/


    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = activityManager.getRunningAppProcesses();
        // Finds the running-process entry whose pid equals this process's pid. A secondary process
        // named like com.evtaria.cjdzbreading:remote matches none of the exact names in initAms
        // and gets the default pair.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回包名
        }
        return "";
    }


}
