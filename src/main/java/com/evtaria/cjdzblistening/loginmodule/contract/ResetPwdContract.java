package com.evtaria.cjdzblistening.loginmodule.contract;

public interface ResetPwdContract {

    interface ResetPwdView extends SmsCodeView {
        /** The password is reset and the account logged in: RESULT_OK and close. */
        void finishWithResult();
    }
}
