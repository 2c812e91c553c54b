package com.evtaria.cjdzblistening.memodule.contract;

/**
 * Setting a new password, confirmed with a code sent to the account's mobile.
 */
public interface ModifyPwdContract {

    interface ModifyPwdView extends CodeTimerView {
        void onModifySuccess();
    }
}
