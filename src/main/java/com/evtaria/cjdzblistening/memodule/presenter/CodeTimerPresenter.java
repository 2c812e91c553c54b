package com.evtaria.cjdzblistening.memodule.presenter;

import com.evtaria.cjdzblistening.loginmodule.model.api.LoginApi;
import com.evtaria.cjdzblistening.loginmodule.presenter.SmsCodePresenter;
import com.evtaria.cjdzblistening.memodule.contract.CodeTimerView;
import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.common.http.ApiClient;
import com.evtaria.cjdzbreading.common.http.BaseResponse;
import com.evtaria.cjdzbreading.common.utils.RxUtil;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

/**
 * Server calls of the logged-in account's code screens: a success runs the next step, a failure
 * shows the server's message; a sent code starts the resend countdown on the timer.
 */
public abstract class CodeTimerPresenter<V extends CodeTimerView> extends MvpPresenter<V> {
    private Disposable countdown;

    protected static LoginApi api() {
        return ApiClient.getInstance().create(LoginApi.class);
    }

    protected static long userAccountId() {
        return SpUtils.getLong("userAccountId", 0);
    }

    protected void call(Observable<BaseResponse<JsonObject>> request, Action onSuccess) {
        addDisposable(request.compose(RxUtil.rxObservableSchedulerHelper())
                .compose(RxUtil.<JsonObject>handResultInfo())
                .subscribe(data -> onSuccess.run(), throwable -> getView().showToast(throwable.getMessage())));
    }

    /** Sends a code of the type (LoginApi.TYPE_...), then runs the next step and the countdown. */
    protected void sendCode(String mobile, String type, Action onSent) {
        call(api().sendCode(mobile, type), () -> {
            onSent.run();
            startCountdown();
        });
    }

    private void startCountdown() {
        if (countdown != null) {
            countdown.dispose();
        }
        getView().setTimerEnabled(false);
        countdown = RxUtil.countdown(SmsCodePresenter.COUNTDOWN_SECONDS).subscribe(left -> {
            getView().setTimerText(left > 0 ? left + "s后重新发送" : "重新发送");
            getView().setTimerEnabled(left == 0);
        });
        addDisposable(countdown);
    }
}
