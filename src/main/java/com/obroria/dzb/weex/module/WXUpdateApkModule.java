/*
 * Starts DownLoadApkService with the given update URL when Weex JavaScript calls updateApk on the
 * UI thread.
 */
package com.obroria.dzb.weex.module;

import android.content.Intent;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.obroria.dzb.weex.service.DownLoadApkService;

public class WXUpdateApkModule extends WXModule {

    private JSCallback jsCallback;

    @JSMethod(uiThread = true)
    public void updateApk(String updateUrl, boolean isForceUpdate, JSCallback jsCallback) {
        // The callback is kept in a field, so a later call replaces it.
        this.jsCallback = jsCallback;

        // Both branches build the same intent with only the URL as an extra, so isForceUpdate does
        // not change what the service receives.
        if (isForceUpdate) {
            Intent intentDownload = new Intent(mWXSDKInstance.getContext(), DownLoadApkService.class);
            intentDownload.putExtra(DownLoadApkService.DOWNLOAD_URL, updateUrl);
            mWXSDKInstance.getContext().startService(intentDownload);
        } else {
            Intent intentDownload = new Intent(mWXSDKInstance.getContext(), DownLoadApkService.class);
            intentDownload.putExtra(DownLoadApkService.DOWNLOAD_URL, updateUrl);
            mWXSDKInstance.getContext().startService(intentDownload);
        }
    }


}
