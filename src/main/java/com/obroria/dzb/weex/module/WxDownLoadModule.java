/*
 * Weex module for the course download queue: each call goes, with its callback, to the DownHelper
 * that getInstance returns for the application context. The page first asks getAllDate for the
 * tasks and keeps listening there, then drives each task through operation and removes tasks or
 * files with delete and deletedata.
 */
package com.obroria.dzb.weex.module;

import com.obroria.dzb.weex.mydownload.DownHelper;
import com.obroria.dzb.weex.mydownload.DownLoadWxModel;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 课程下载：页面的下载队列交给 DownHelper
 */
public class WxDownLoadModule extends WXModule {

    private DownHelper getDownHelper() {
        // DownHelper outlives the page, so it gets the application context, not the page's activity.
        return DownHelper.getInstance(mWXSDKInstance.getContext().getApplicationContext());
    }

    /**
     * 所有下载任务，之后的进度也回调到这里
     */
    @JSMethod(uiThread = true)
    public void getAllDate(JSCallback callback) {
        getDownHelper().getAllDate(callback);
    }

    /**
     * 下载、暂停、继续：按页面传来的状态切换
     */
    @JSMethod(uiThread = true)
    public void operation(DownLoadWxModel downLoadWxModel) {
        getDownHelper().operation(downLoadWxModel);
    }

    @JSMethod(uiThread = true)
    public void getFinishInfo(JSCallback callback) {
        getDownHelper().getFinishInfo(callback);
    }

    @JSMethod(uiThread = true)
    public void delete(int courseId, JSCallback callback) {
        // Takes a course id, unlike deletedata, which takes a download task id.
        getDownHelper().delete(courseId, callback);
    }

    @JSMethod(uiThread = true)
    public void deletedata(int taskId, JSCallback callback) {
        getDownHelper().deletedata(taskId, callback);
    }

    @JSMethod(uiThread = true)
    public void stopAllTasks() {
        // Has no callback, so the page gets no answer from this call; changes reach it through the
        // getAllDate callback.
        getDownHelper().stopAllTasks();
    }

    /**
     * 解压已下载的压缩包，结果通过 getAllDate 的回调返回
     */
    @JSMethod(uiThread = true)
    public void getChapterReadData(int taskId, JSCallback callback) {
        getDownHelper().getChapterReadData(taskId, callback);
    }
}
