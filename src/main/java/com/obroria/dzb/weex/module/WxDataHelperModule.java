/*
 * Weex module that answers the page's questions about downloaded course data and cache by passing
 * each call, with its callback, to a DataHelper built on the page's context. Each method is marked
 * uiThread = false, so the file work runs off the UI thread and the answer comes back only through
 * the callback.
 */
package com.obroria.dzb.weex.module;

import com.obroria.dzb.weex.mydownload.DataHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 已下载课程的数据和缓存，交给 DataHelper
 */
public class WxDataHelperModule extends WXModule {

    private DataHelper getDataHelper() {
        // A new helper for each call, so this module keeps no state between calls.
        return new DataHelper(mWXSDKInstance.getContext());
    }

    @JSMethod(uiThread = false)
    public void getCourseList(int courseId, JSCallback jsCallback) {
        getDataHelper().getCourseList(courseId, jsCallback);
    }

    @JSMethod(uiThread = false)
    public void getChapterData(int courseId, int chapterId, JSCallback jsCallback) {
        getDataHelper().getChapterData(courseId, chapterId, jsCallback);
    }

    /**
     * type 0 英文，其他中文
     */
    @JSMethod(uiThread = false)
    public void getChapterTypeData(int courseId, int chapterId, int type, JSCallback jsCallback) {
        getDataHelper().getChapterTypeData(courseId, chapterId, type, jsCallback);
    }

    @JSMethod(uiThread = false)
    public void getCacheData(JSCallback callback) {
        getDataHelper().getCacheData(callback);
    }

    @JSMethod(uiThread = false)
    public void clearCacheData(JSCallback callback) {
        getDataHelper().clearCacheData(callback);
    }

    @JSMethod(uiThread = false)
    public void courseDataExists(int courseId, JSCallback jsCallback) {
        // Takes a course id only; whether the data is present is reported through the callback.
        getDataHelper().courseDataExists(courseId, jsCallback);
    }
}
