package com.vallaria.framework.extend.module;

import com.vallaria.framework.event.auth.EventAuth;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * Weex module "author": QQ and WeChat sign-in for the page through EventAuth. The page passes the
 * login address (empty for the profile alone) and gets an OauthUserInfo back. The page's context
 * must be an Activity; the calls run on the UI thread because EventAuth shows a dialog and uses
 * the event bus.
 */
public class WeChatLoginModule extends WXModule {
    private EventAuth mEventAuth = new EventAuth();

    @JSMethod(uiThread = true)
    public void qq(String params, JSCallback callback) {
        mEventAuth.qq(mWXSDKInstance.getContext(), params, callback);
    }

    @JSMethod(uiThread = true)
    public void wechat(String params, JSCallback callback) {
        mEventAuth.wechat(mWXSDKInstance.getContext(), params, callback);
    }

    @JSMethod(uiThread = true)
    public void weChatBind(String params, JSCallback callback) {
        mEventAuth.weChatBind(mWXSDKInstance.getContext(), params, callback);
    }

    @JSMethod(uiThread = true)
    public void qqBind(String params, JSCallback callback) {
        mEventAuth.qqBind(mWXSDKInstance.getContext(), params, callback);
    }
}
