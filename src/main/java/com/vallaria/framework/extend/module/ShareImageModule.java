/*
 * Bridges Weex JavaScript calls to the ShareImageUtil instance obtained for the current page's
 * context. Each set method forwards with no arguments and runs on the UI thread, while the
 * snapshot call runs off it and hands its JS callback on, so the result returns asynchronously.
 */
package com.vallaria.framework.extend.module;

import com.vallaria.framework.share.ShareImageUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class ShareImageModule extends WXModule {
    @JSMethod(uiThread = true)
    public void setQQ() {
        ShareImageUtil.getInstance(mWXSDKInstance.getContext()).qq();
    }

    @JSMethod(uiThread = true)
    public void setWeiXin() {
        ShareImageUtil.getInstance(mWXSDKInstance.getContext()).weiXin();
    }

    @JSMethod(uiThread = true)
    public void setWeiXinCircle() {
        ShareImageUtil.getInstance(mWXSDKInstance.getContext()).weixinCircle();
    }

    @JSMethod(uiThread = true)
    public void setSina() {
        ShareImageUtil.getInstance(mWXSDKInstance.getContext()).sina();
    }

    @JSMethod(uiThread = true)
    public void setQzone() {
        ShareImageUtil.getInstance(mWXSDKInstance.getContext()).Qzone();
    }

    /**
     * With uiThread false, Weex does not dispatch this call to the UI thread, and the callback is
     * the only route back to JS.
     */
    @JSMethod(uiThread = false)
    public void getSnapshotImage(JSCallback callback) {
        ShareImageUtil.getInstance(mWXSDKInstance.getContext()).GetandSaveCurrentImage(callback);
    }
}
