package com.evtaria.cjdzblistening.loginmodule.contract;

import com.evtaria.cjdzbreading.common.base.MvpView;

/**
 * A screen with an SMS code field and its resend timer text.
 */
public interface SmsCodeView extends MvpView {
    void showTimerText(String text);

    void setTimerEnabled(boolean isEnabled);
}
