/*
 * Lets Weex JavaScript check the network state: checkNet runs on the UI thread and hands its
 * callback to NetManageUtil, fetched with the instance's context.
 */
package com.obroria.dzb.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WxNetManagerModule extends WXModule {

    @JSMethod(uiThread = true)
     public void  checkNet(JSCallback callback){
        NetManageUtil.getInstance(mWXSDKInstance.getContext()).checkNet(callback);
     }
}
