/*
 * Exposes payment calls to Weex JS, taking the order as a JSON string and parsing it with Gson
 * into ResultPay.
 */
package com.vallaria.framework.pay;

import com.vallaria.framework.pay.model.ResultPay;
import com.google.gson.Gson;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WxPayModule extends WXModule {

    /**
     * Runs off the UI thread; the parsed bean and page context go to PayUntils.payWX, which reads
     * resultPay.getResult().getWxInfo().
     */
    @JSMethod(uiThread = false)
    public void payWx(String resultPay, JSCallback callback) {
        ResultPay resultPayBean = new Gson().fromJson(resultPay, ResultPay.class);
        new PayUntils().payWX(mWXSDKInstance.getContext(), resultPayBean, callback);

    }

    @JSMethod(uiThread = false)
    public void payV2(String resultPay, JSCallback callback) {
        ResultPay resultPayBean = new Gson().fromJson(resultPay, ResultPay.class);
    }
}
