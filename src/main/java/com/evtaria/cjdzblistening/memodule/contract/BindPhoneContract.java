package com.evtaria.cjdzblistening.memodule.contract;

/**
 * Binding a mobile to an account without one, or changing the bound mobile.
 */
public interface BindPhoneContract {

    interface BindPhoneView extends CodeTimerView {
        /** Change flow: the password was right, ask for the new number. */
        void showNewMobileMode();

        /** Bind flow: the code was sent to the number, ask for it and a password. */
        void showBindMobileCode(String phone);

        /** Change flow: the code was sent to the new number, ask for it. */
        void showNewMobileCode(String phone);

        void onBindSuccess();

        void onChangeMobileSuccess();
    }
}
