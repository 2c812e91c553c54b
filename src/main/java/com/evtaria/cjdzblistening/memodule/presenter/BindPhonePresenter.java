package com.evtaria.cjdzblistening.memodule.presenter;

import com.evtaria.cjdzblistening.loginmodule.model.api.LoginApi;
import com.evtaria.cjdzblistening.memodule.contract.BindPhoneContract.BindPhoneView;

/**
 * Bind flow (no mobile yet): number, then code and password. Change flow: the password, then the
 * new number, then its code. The view moves on only on a success; a failure keeps the step.
 */
public class BindPhonePresenter extends CodeTimerPresenter<BindPhoneView> {
    /** The purpose of this flow's codes: LoginApi.TYPE_BIND or TYPE_CHANGE. */
    private String codeType = LoginApi.TYPE_BIND;

    /** Resends this flow's code. */
    public void getVerifyCode(String mobile) {
        sendCode(mobile, codeType, () -> {
        });
    }

    public void verifyPassword(String oldMobile, String password) {
        call(api().verifyPassword(oldMobile, password), () -> getView().showNewMobileMode());
    }

    public void startBindNewMobile(String mobile) {
        codeType = LoginApi.TYPE_CHANGE;
        sendCode(mobile, codeType, () -> getView().showNewMobileCode(mobile));
    }

    public void changeMobile(String mobile, String code) {
        call(api().changeMobile(userAccountId(), mobile, code), () -> getView().onChangeMobileSuccess());
    }

    public void startBindMobile(String mobile) {
        codeType = LoginApi.TYPE_BIND;
        sendCode(mobile, codeType, () -> getView().showBindMobileCode(mobile));
    }

    public void bindMobile(String mobile, String code, String password) {
        call(api().bindMobile(userAccountId(), mobile, code, password), () -> getView().onBindSuccess());
    }
}
