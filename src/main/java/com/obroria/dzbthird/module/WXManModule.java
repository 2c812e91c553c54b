/*
 * Weex module exposing MAN analytics calls to JavaScript: user registration, account updates and
 * page-duration tracking. pageRecordstart stores a start time and page name in instance fields.
 * pageRecordend reads them to send one page hit, so the two must be called in that order on the
 * same module instance.
 */
package com.obroria.dzbthird.module;

import com.alibaba.sdk.android.man.MANPageHitBuilder;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 提供给JS调用的方法
 */

public class WXManModule extends WXModule {
    /**
     * Zero until pageRecordstart runs, so a pageRecordend before any start measures from the
     * epoch.
     */
    public long starttime = 0;
    public long endtime = 0;
    private String pageName = "";

    @JSMethod(uiThread = false)
    public void updateUser(String username, String id, JSCallback callback) {
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().userRegister(username);
        manService.getMANAnalytics().updateUserAccount(username, id);
    }

    @JSMethod(uiThread = false)
    public void userRegister(String username, JSCallback callback) {
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().userRegister(username);
    }


    @JSMethod(uiThread = false)
    public void openFeedback(String userInfo, String userId, JSCallback callback) {
    }

    /**
     * 开启界面页面事件的记录
     */
    @JSMethod(uiThread = false)
    public void pageRecordstart(String pageName) {
        starttime = getTime();
        this.pageName = pageName;
    }

    @JSMethod(uiThread = false)
    public void pageRecordend() {
        endtime = getTime();
        long pagetime = 0;
        // Takes the absolute difference, so a wall clock that moved backwards still gives a
        // positive duration: start 5000, end 4200 gives 800 ms, and start 1000, end 4500 gives
        // 3500 ms.
        if (endtime < starttime) {
            pagetime = starttime - endtime;
        } else {
            pagetime = endtime - starttime;
        }
        MANPageHitBuilder pageHitBuilder = new MANPageHitBuilder(pageName);
        pageHitBuilder.setDurationOnPage(pagetime);
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(pageHitBuilder.build());

    }


    /**
     * 获取当前时间的
     **/
    public long getTime() {
        return System.currentTimeMillis();
    }

}
