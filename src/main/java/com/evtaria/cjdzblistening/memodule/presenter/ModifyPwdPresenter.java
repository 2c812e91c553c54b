package com.evtaria.cjdzblistening.memodule.presenter;

import com.evtaria.cjdzblistening.loginmodule.model.api.LoginApi;
import com.evtaria.cjdzblistening.memodule.contract.ModifyPwdContract.ModifyPwdView;

/**
 * Sends the code to the account's mobile, then sets the new password with it.
 */
public class ModifyPwdPresenter extends CodeTimerPresenter<ModifyPwdView> {

    public void getVerifyCode(String mobile) {
        sendCode(mobile, LoginApi.TYPE_MODIFY, () -> {
        });
    }

    public void modifyPassword(String mobile, String newPassword, String code) {
        call(api().modifyPassword(mobile, newPassword, code), () -> getView().onModifySuccess());
    }
}
