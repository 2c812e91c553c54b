/*
 * Drives the login screen for one number. handleIntent reads the number, and whether its account
 * exists, from the launching intent, then shows password login, or shows registration and sends
 * the first code. Password login and registration share one request path that stores the session
 * and moves on to the course list.
 */
package com.evtaria.cjdzblistening.loginmodule.presenter;

import android.content.Intent;

import com.evtaria.cjdzblistening.loginmodule.contract.LoginContract.LoginView;
import com.evtaria.cjdzblistening.loginmodule.model.api.LoginApi;
import com.evtaria.cjdzblistening.loginmodule.view.LoginActivity;
import com.evtaria.cjdzbreading.common.http.BaseResponse;
import com.evtaria.cjdzbreading.common.utils.RxUtil;
import com.evtaria.cjdzbreading.model.entity.LoginInfo;

import io.reactivex.Observable;

public class LoginPresenter extends SmsCodePresenter<LoginView> {

    /** Password mode for a known number; register mode for a new one, whose first code goes out at once. */
    public void handleIntent(Intent intent) {
        // Stored in the inherited field that sendCode and both login calls read, so handleIntent
        // must run before any code is sent or a login is tried.
        mobile = intent.getStringExtra(LoginActivity.MOBILE_EXTRA);
        if (intent.getBooleanExtra(LoginActivity.USER_EXIST_EXTRA, false)) {
            getView().showPasswordLogin(mobile);
        } else {
            getView().showPhoneRegister(mobile);
            // The register code goes out as the form appears, without waiting for a press on
            // resend.
            resendIdentifyCode();
        }
    }

    public void resendIdentifyCode() {
        sendCode(LoginApi.TYPE_REGISTER);
    }

    public void loginWithPassword(String password) {
        login(api().loginWithPassword(mobile, password));
    }

    public void registerWithPhone(String code, String password) {
        login(api().register(mobile, code, password));
    }

    /**
     * Both login calls end here, so a success always stores the session before navigating, and a
     * failure always toasts the server's message.
     */
    private void login(Observable<BaseResponse<LoginInfo>> request) {
        addDisposable(request
                .compose(RxUtil.rxObservableSchedulerHelper())
                .compose(RxUtil.handResultInfo())
                .subscribe(response -> {
                    // Saved before navigating, so the account id and salt are already stored when
                    // the course list starts.
                    onLoggedIn(response);
                    getView().navigateToCourseList();
                }, this::showError));
    }
}
