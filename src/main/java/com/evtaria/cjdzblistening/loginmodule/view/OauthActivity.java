/*
 * Runs a QQ or WeChat authorization through UMShareAPI and turns the returned profile into a login
 * request. onCreate picks the platform from the intent extra and starts getPlatformInfo with an
 * AuthListener, and the platform's reply comes back through onActivityResult, which must be
 * forwarded to the SDK. On success the listener builds the login arguments, and requestLogin
 * stores the account id and salt, closes this screen and broadcasts receiverLogout so
 * EnterNumberActivity closes as well. An authorization error, a cancel or a failed request only
 * finishes the activity, and any pending request is disposed in onDestroy.
 */
package com.evtaria.cjdzblistening.loginmodule.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.evtaria.cjdzblistening.loginmodule.model.api.LoginApi;
import com.evtaria.cjdzbreading.App;
import com.evtaria.cjdzbreading.common.http.ApiClient;
import com.evtaria.cjdzbreading.common.utils.RxUtil;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class OauthActivity extends AppCompatActivity {

    public static final String QQ_TYPE = "qq";

    public static final String WECHAT_TYPE = "wechat";

    public static final String OAUTH_TYPE_EXTRA = "oauthType";

    protected CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS exists only from API 19 onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        // An unknown or missing type matches neither branch, so no authorization starts and the
        // activity stays open.
        String oauthType = getIntent().getStringExtra(OAUTH_TYPE_EXTRA);

        if (TextUtils.equals(oauthType, QQ_TYPE)) {
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new AuthListener(SHARE_MEDIA.QQ));
        } else if (TextUtils.equals(oauthType, WECHAT_TYPE)) {
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new AuthListener(SHARE_MEDIA.WEIXIN));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI receives the platform's reply here and then dispatches it to the
        // AuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the SDK's hold on this activity; clearDisposables then disposes a login request
        // still in flight, so its callbacks do not run after destroy.
        UMShareAPI.get(this).release();

        clearDisposables();
    }

    public static void start(Context context, String oauthType) {

        Intent intent = new Intent(context, OauthActivity.class);
        intent.putExtra(OAUTH_TYPE_EXTRA, oauthType);

        context.startActivity(intent);

    }

    /**
     * Keeps the platform it was created for and uses that field, not the callback argument, to
     * choose the login type.
     */
    public class AuthListener implements UMAuthListener {

        private SHARE_MEDIA platform;

        public AuthListener(SHARE_MEDIA platform) {
            this.platform = platform;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtils.showToast("开始授权");
        }

        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            ToastUtils.showToast("授权成功");

            // If the platform returns no unionid, null goes into the arguments unchanged.
            String unionId = data.get("unionid");

            Map<String, String> loginArgs = new HashMap<>();
            loginArgs.put("unionId", unionId);
            // Fixed values sent with every third-party login; type is added below, based on the
            // platform.
            loginArgs.put("appId", "3");
            loginArgs.put("extend", buildExtendJson(data));
            loginArgs.put("registrationId", "");
            loginArgs.put("platform", "android");

            // Any other platform adds no type and sends no request, leaving the activity open.
            if (platform == SHARE_MEDIA.QQ) {
                loginArgs.put("type", QQ_TYPE);
                requestLogin(loginArgs);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                loginArgs.put("type", WECHAT_TYPE);
                requestLogin(loginArgs);
            }

        }

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable t) {
            ToastUtils.showToast("授权失败");

            finish();

        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action) {
            ToastUtils.showToast("取消授权");

            finish();
        }
    }

    private void requestLogin(Map<String, String> loginArgs) {
        // Observable.just(1) with flatMap delays building the API call until subscription, and
        // both RxUtil transformers are applied before subscribing. A failed request only finishes
        // the screen, with no message.
        addDisposable(
                Observable.just(1)
                        .flatMap(integer -> ApiClient.getInstance()
                                .create(LoginApi.class).login(loginArgs))
                        .compose(RxUtil.rxObservableSchedulerHelper())
                        .compose(RxUtil.handResultInfo())
                        .subscribe(response -> {
                            // Stores the account id and salt under these keys; code that reads
                            // them must use the same names.
                            SpUtils.putLong("userAccountId", response.getUserAccountId());
                            SpUtils.putString("salt", response.getSalt());
                            // Uses the action EnterNumberActivity listens for; its receiver checks
                            // only the action and ignores the logout extra.
                            Intent intent = new Intent("receiverLogout");
                            intent.putExtra("logout", false);
                            finish();
                            LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
                        }, throwable -> finish()));

    }


    /**
     * Creates the container on first use; clear() later disposes every added subscription but
     * leaves the container usable.
     */
    protected void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Copies four profile fields into the JSON string sent as extend; a missing key is added as a
     * JSON null rather than skipped.
     */
    private static String buildExtendJson(Map<String, String> data) {

        JsonObject json = new JsonObject();

        json.addProperty("unionid", data.get("unionid"));
        json.addProperty("name", data.get("name"));
        json.addProperty("iconurl", data.get("iconurl"));
        json.addProperty("gender", data.get("gender"));

        return json.toString();

    }
}
