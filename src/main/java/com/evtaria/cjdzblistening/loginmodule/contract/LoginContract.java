/*
 * Callbacks a login screen gets for one number: show password login or registration, or leave for
 * the course list or password reset.
 */
package com.evtaria.cjdzblistening.loginmodule.contract;

public interface LoginContract {

    interface LoginView extends SmsCodeView {
        void showPasswordLogin(String phone);

        void showPhoneRegister(String phone);

        void navigateToCourseList();

        void navigateToResetPwd();
    }
}
