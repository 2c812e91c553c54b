/*
 * Runs a QQ or WEIXIN OAuth sign-in through UMShareAPI and reports the result to a Weex JSCallback
 * as an OauthUserInfo. A public entry method stores the context, callback, target URL and platform
 * in fields, starts getPlatformInfo and registers this object on the DispatchEventManager Otto
 * bus. The auth listener fills the OauthUserInfo from the returned profile. With an empty URL it
 * reports at once; otherwise it form-posts the profile to the URL and reports the server's answer.
 * Since all state sits in instance fields, a new call overwrites the fields of any pending one.
 */
package com.vallaria.framework.event.auth;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.vallaria.framework.http.okhttp.OkHttpUtils;
import com.vallaria.framework.http.okhttp.callback.StringCallback;
import com.vallaria.framework.http.okhttp.exception.IrregularUrlException;
import com.vallaria.framework.manager.ManagerFactory;
import com.vallaria.framework.manager.impl.dispatcher.DispatchEventManager;
import com.vallaria.framework.model.OauthUserInfo;
import com.vallaria.framework.model.OauthUserResult;
import com.squareup.otto.Subscribe;
import com.taobao.weex.bridge.JSCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class EventAuth {
    private Context mContext;
    private JSCallback mCallback;
    private String paramUrl;
    private OauthUserInfo oauthUserInfo;
    private ProgressDialog mProgressDialog;
    /**
     * Set to true only after getPlatformInfo starts without throwing; OnEvent reads it to decide
     * whether to dismiss and unregister.
     */
    private boolean mSharing;
    private SHARE_MEDIA mediaType;

    public void qq(Context context, String params, JSCallback jscallback) {
        oauth(SHARE_MEDIA.QQ, context, params, jscallback);
    }

    public void wechat(Context context, String params, JSCallback jscallback) {
        oauth(SHARE_MEDIA.WEIXIN, context, params, jscallback);
    }

    /**
     * Same flow as wechat; any bind-specific behaviour comes only from the params URL the caller
     * passes.
     */
    public void weChatBind(Context context, String params, JSCallback jscallback) {
        oauth(SHARE_MEDIA.WEIXIN, context, params, jscallback);
    }

    public void qqBind(Context context, String params, JSCallback jscallback) {
        oauth(SHARE_MEDIA.QQ, context, params, jscallback);
    }

    /**
     * A null context makes this do nothing, and the callback is never invoked. params is used as
     * the server URL, not parsed.
     */
    private void oauth(SHARE_MEDIA mediaType, Context context, String params, JSCallback jscallback) {
        if (context != null) {
            mContext = context;
            mCallback = jscallback;
            paramUrl = params;
            this.mediaType = mediaType;
            // A fresh result object per attempt, so fields set by an earlier sign-in do not leak
            // into this callback.
            oauthUserInfo = new OauthUserInfo();
            try {
                UMShareAPI umShareAPI = UMShareAPI.get(context);
                // The cast requires an Activity; any other Context throws ClassCastException,
                // which the catch below reports through the callback.
                umShareAPI.getPlatformInfo((Activity) context, mediaType, umAuthListener);
            } catch (Exception e) {
                e.printStackTrace();
                jsCallBack(false, e.getMessage());
                return;
            }
            // Reached only if starting authorization did not throw, so a failed start never
            // registers on the bus.
            mSharing = true;
            ManagerFactory.getManagerService(DispatchEventManager.class).getBus().register(this);
        }
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Created here, so the dismiss calls in onComplete, onError and onCancel rely on
            // onStart having run first.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("请稍后...");
            mProgressDialog.show();
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mProgressDialog.dismiss();
            if (data == null) {
                jsCallBack(false, "微信回调为 null");
            } else {
                oauthUserInfo.setGender(data.get("gender"));
                oauthUserInfo.setIconUrl(data.get("iconurl"));
                oauthUserInfo.setName(data.get("name"));
                // May be null when the platform returns no unionid; it is sent as-is.
                String unionId=data.get("unionid");
                HashMap<String, String> oauthMap = new HashMap<>();
                oauthMap.put("unionId",unionId);
                // The appId is chosen by the current process name. For example, a process named
                // "com.evtaria.cjdzbreading" sends appId "3". Any unlisted name, including "" when
                // lookup fails, falls to "5".
                String processName = getAppProcessName(mContext);
                if ("com.evtaria.cjdzb".equals(processName)) {
                    oauthMap.put("appId", "1");
                } else if ("com.evtaria.cjdzblistening".equals(processName)) {
                    oauthMap.put("appId", "2");
                } else if ("com.evtaria.cjdzbreading".equals(processName)) {
                    oauthMap.put("appId", "3");
                } else if ("com.obroria.dzb.spelling".equals(processName)) {
                    oauthMap.put("appId", "5");
                } else {
                    oauthMap.put("appId", "5");
                }

                // extend carries the profile as a JSON string built by getOauthParam.
                oauthMap.put("extend",getOauthParam(data));
                oauthMap.put("registrationId", "");
                oauthMap.put("platform", "android");
                // With no URL, the unionId and profile JSON are handed to the caller, who does the
                // login. The early return skips the unregister below.
                if(TextUtils.isEmpty(paramUrl)){
                    oauthUserInfo.setUnionId(unionId);
                    oauthUserInfo.setExtend(getOauthParam(data));
                    jsCallBack(true,"成功");
                    return;
                }else {
                    // Any platform other than QQ or WEIXIN sends no request and never calls back.
                    if (mediaType == SHARE_MEDIA.QQ) {
                        oauthMap.put("type", "qq");
                        loginOauth(oauthMap);
                    } else if (mediaType == SHARE_MEDIA.WEIXIN) {
                        oauthMap.put("type", "wechat");
                        loginOauth(oauthMap);
                    }
                }
            }
            // Runs as soon as the POST is queued, before its response arrives, so a later cancel
            // intent is not seen during the request.
            ManagerFactory.getManagerService(DispatchEventManager.class).getBus().unregister(EventAuth.this);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The error message is reported before the dialog closes; a Throwable with no message
            // gives null.
            jsCallBack(false, t.getMessage());
            mProgressDialog.dismiss();
            ManagerFactory.getManagerService(DispatchEventManager.class).getBus().unregister(EventAuth.this);
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            jsCallBack(false, "取消");
            mProgressDialog.dismiss();
            ManagerFactory.getManagerService(DispatchEventManager.class).getBus().unregister(EventAuth.this);
        }
    };

    /**
     * The header map has both a "type" entry and the form content type; the body fields come from
     * oauthMap as form params.
     */
    private void loginOauth(Map<String,String> oauthMap) {
        HashMap<String, String> header = new HashMap<>();
        header.put("type", "FORM");
        header.put("Content-Type", "application/x-www-form-urlencoded");

        post(paramUrl, oauthMap, header, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                jsCallBack(false, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    OauthUserResult oauthUserResult = JSONObject.parseObject(response, OauthUserResult.class);
                    // The code is compared as the string "200"; a numeric-looking code in any
                    // other form counts as failure and reports the server message.
                    if (TextUtils.equals(oauthUserResult.getCode(), "200")) {
                        // A null data object throws a NullPointerException, which the catch turns
                        // into a failure callback.
                        oauthUserInfo.setUserAccountId(oauthUserResult.getData().getUserAccountId());
                        oauthUserInfo.setSalt(oauthUserResult.getData().getSalt());
                        jsCallBack(true, "成功");
                    } else {
                        jsCallBack(false, oauthUserResult.getMessage());
                    }
                } catch (Exception e) {
                    jsCallBack(false, e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Matches this process's pid against the running app processes. Returns "" if none matches,
     * which makes onComplete pick appId "5".
     */
    public String getAppProcessName(Context context) {
        String processName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Every outcome path goes through here, so the caller always receives the same OauthUserInfo
     * instance with success and message set last.
     */
    private void jsCallBack(boolean success, String message) {
        oauthUserInfo.setSuccess(success);
        oauthUserInfo.setThrowable(message);
        mCallback.invoke(oauthUserInfo);
    }

    /**
     * Only a null url is rejected, and the callback's onError gets a null Call. An empty string is
     * passed on to OkHttp.
     */
    public <T> void post(String url, Map<String, String> params,
                         HashMap<String, String> header,
                         StringCallback stringCallback) {
        if (url == null) {
            if (stringCallback != null) {
                stringCallback.onError(null, new IrregularUrlException("url不合法"), 0);
            }
        }
        else {
            OkHttpUtils
                    .post().url(url)
                    .headers(header)
                    .params(params).build()
                    .execute(stringCallback);
        }
    }

    /**
     * Reacts only to the auth-cancel action broadcast on the bus. It closes the dialog and
     * unregisters without invoking the JS callback.
     */
    @Subscribe
    public void OnEvent(Intent intent) {
        if ("com.vallaria.jyt.ACTION_AUTHLOGIN_CANCEL".equals(intent.getAction())) {
            if (mSharing) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ManagerFactory.getManagerService(DispatchEventManager.class).getBus().unregister(this);
            }
        }
    }

    /**
     * Copies four profile keys into a JSON object; missing keys become null values in the result.
     */
    private static String getOauthParam(Map<String, String> oauthMap){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("unionid",oauthMap.get("unionid"));
        jsonObject.put("name",oauthMap.get("name"));
        jsonObject.put("iconurl",oauthMap.get("iconurl"));
        jsonObject.put("gender",oauthMap.get("gender"));
        return  jsonObject.toString();
    }
}
