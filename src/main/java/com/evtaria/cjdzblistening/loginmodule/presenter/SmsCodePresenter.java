package com.evtaria.cjdzblistening.loginmodule.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evtaria.cjdzblistening.loginmodule.contract.SmsCodeView;
import com.evtaria.cjdzblistening.loginmodule.model.api.LoginApi;
import com.evtaria.cjdzbreading.App;
import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.common.http.ApiClient;
import com.evtaria.cjdzbreading.common.utils.RxUtil;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;
import com.evtaria.cjdzbreading.model.entity.LoginInfo;

import io.reactivex.disposables.Disposable;

/**
 * Sends SMS codes to the screen's number with a 60-second resend countdown on its timer text, and
 * stores a login the way OauthActivity does: account id, salt, and the "receiverLogout" broadcast
 * with logout=false.
 */
public abstract class SmsCodePresenter<V extends SmsCodeView> extends MvpPresenter<V> {
    public static final int COUNTDOWN_SECONDS = 60;

    protected String mobile;
    private Disposable countdown;

    protected LoginApi api() {
        return ApiClient.getInstance().create(LoginApi.class);
    }

    /** Sends a code of the type (LoginApi.TYPE_...) and starts the countdown once it is sent. */
    protected void sendCode(String type) {
        getView().setTimerEnabled(false);
        addDisposable(api().sendCode(mobile, type)
                .compose(RxUtil.rxObservableSchedulerHelper())
                .compose(RxUtil.handResultInfo())
                .subscribe(data -> startCountdown(), throwable -> {
                    showError(throwable);
                    getView().setTimerEnabled(true);
                }));
    }

    private void startCountdown() {
        if (countdown != null) {
            countdown.dispose();
        }
        countdown = RxUtil.countdown(COUNTDOWN_SECONDS).subscribe(left -> {
            if (left > 0) {
                getView().showTimerText(left + "s后重新发送");
            } else {
                getView().showTimerText("重新发送");
                getView().setTimerEnabled(true);
            }
        });
        addDisposable(countdown);
    }

    protected void onLoggedIn(LoginInfo response) {
        SpUtils.putLong("userAccountId", response.getUserAccountId());
        SpUtils.putString("salt", response.getSalt());
        Intent intent = new Intent("receiverLogout");
        intent.putExtra("logout", false);
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }

    /** Shows the server's message (or the network error's). */
    protected void showError(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }
}
