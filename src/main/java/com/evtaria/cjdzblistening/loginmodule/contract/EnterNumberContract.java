package com.evtaria.cjdzblistening.loginmodule.contract;

import com.evtaria.cjdzbreading.common.base.MvpView;

public interface EnterNumberContract {

    interface EnterNumberView extends MvpView {
        /** The number is checked: log in with a password when an account has it, else register. */
        void goToLogin(boolean isUserExist);
    }
}
