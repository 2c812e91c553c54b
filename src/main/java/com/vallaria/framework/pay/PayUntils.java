/*
 * Starts WeChat and Alipay payments from order data passed in from JS. payWX copies the prepay
 * fields and signature from ResultPay into a PayReq and sends it through the message API held by
 * PayManager. payV2 runs the Alipay PayTask on a background thread and reports the result status
 * back through the JS callback, adding the order number on success.
 */
package com.vallaria.framework.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.vallaria.framework.pay.model.PayOrderModel;
import com.vallaria.framework.pay.model.PayResult;
import com.vallaria.framework.pay.model.ResultPay;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

public class PayUntils {
    public void payWX(final Context context, ResultPay resultPay, JSCallback callback) {
        PayReq request = new PayReq();
        request.appId = resultPay.getResult().getWxInfo().getAppid();
        request.partnerId = resultPay.getResult().getWxInfo().getPartnerid();
        request.prepayId = resultPay.getResult().getWxInfo().getPrepayid();
        // The package value and sign type are fixed here; every other field comes unchanged from
        // wxInfo.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = resultPay.getResult().getWxInfo().getNoncestr();
        request.timeStamp = resultPay.getResult().getWxInfo().getTimestamp();
        request.sign = resultPay.getResult().getWxInfo().getSign();
        request.signType = "MD5";
        PayManager.getInstance(context).getMsgApi().sendReq(request);
    }

    public void payV2(Context context, PayOrderModel resultPay, JSCallback callback) {
        // PayTask.payV2 blocks until the user finishes, so it runs on a new thread; context must
        // be an Activity or the cast throws.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(resultPay.getData().getOrderString(), true);
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                Map<String, String> map = new HashMap<>();
                map.put("resultStatus", resultStatus);
                Log.e("====", resultStatus);
                // Only status 9000 adds tradeNo; any other status yields a map holding
                // resultStatus alone.
                if (TextUtils.equals(resultStatus, "9000")) {
                    map.put("tradeNo", resultPay.getData().getOrderNo());
                }
                // invokeAndKeepAlive leaves the callback usable for later invocations instead of
                // releasing it, and it is invoked on this payment thread, not the UI thread.
                callback.invokeAndKeepAlive(map);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
