package com.evtaria.cjdzblistening.memodule.contract;

import com.evtaria.cjdzblistening.memodule.model.bean.UserInfo;
import com.evtaria.cjdzbreading.common.base.MvpView;

/**
 * Account management: the bind states of phone, QQ and WeChat.
 */
public interface AccountContract {

    interface AccountView extends MvpView {
        /** Called once per successful bind or unbind, with "qq" or "wechat". */
        void onBindResult(String platform);

        void showToast(String msg);

        void setUserInfo(UserInfo userInfo);
    }
}
