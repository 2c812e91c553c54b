/*
 * Resets a forgotten password. sendResetCode records the number and sends a reset code;
 * resetPassword then uses that number, stores the login and closes the screen with a result.
 */
package com.evtaria.cjdzblistening.loginmodule.presenter;

import com.evtaria.cjdzblistening.loginmodule.contract.ResetPwdContract.ResetPwdView;
import com.evtaria.cjdzblistening.loginmodule.model.api.LoginApi;
import com.evtaria.cjdzbreading.common.utils.RxUtil;

public class ResetPwdPresenter extends SmsCodePresenter<ResetPwdView> {

    public void sendResetCode(String mobile) {
        // Kept for resetPassword, which takes no number of its own, so sendResetCode must run
        // first.
        this.mobile = mobile;
        sendCode(LoginApi.TYPE_RESET);
    }

    /** Resets the password with the code; the account is then logged in. */
    public void resetPassword(String code, String password) {
        addDisposable(api().resetPassword(mobile, code, password)
                .compose(RxUtil.rxObservableSchedulerHelper())
                .compose(RxUtil.handResultInfo())
                .subscribe(response -> {
                    onLoggedIn(response);
                    getView().finishWithResult();
                }, this::showError));
    }
}
