package com.evtaria.cjdzblistening.memodule.contract;

import com.evtaria.cjdzblistening.memodule.model.bean.UserInfo;
import com.evtaria.cjdzbreading.common.base.MvpView;

/**
 * The "me" page: the logged-in account's name and avatar.
 */
public interface MeContract {

    interface MeView extends MvpView {
        void showUserInfo(UserInfo userInfo);

        void showToast(String message);
    }
}
