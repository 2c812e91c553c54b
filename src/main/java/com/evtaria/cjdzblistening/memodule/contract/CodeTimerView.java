package com.evtaria.cjdzblistening.memodule.contract;

import com.evtaria.cjdzbreading.common.base.MvpView;

/**
 * A screen that asks for an SMS code: the resend timer's text and state, and the server's messages.
 */
public interface CodeTimerView extends MvpView {
    void setTimerText(String text);

    void setTimerEnabled(boolean enabled);

    void showToast(String message);
}
