/*
 * Registers a Weex JavaScript method, ScanningQRcode, that runs off the UI thread and takes a
 * callback.
 */
package com.obroria.dzb.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WxScanningQRcodeModule extends WXModule {
    @JSMethod(uiThread = false)
    public void ScanningQRcode(JSCallback callback) {
    }


}
