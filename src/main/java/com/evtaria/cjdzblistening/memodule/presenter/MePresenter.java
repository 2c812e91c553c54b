/*
 * Fetches the me page's account through CodeTimerPresenter's static helpers, the same ones the
 * account screen's presenter uses.
 */
package com.evtaria.cjdzblistening.memodule.presenter;

import com.evtaria.cjdzblistening.memodule.contract.MeContract.MeView;
import com.evtaria.cjdzblistening.memodule.model.bean.UserInfo;
import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.common.utils.RxUtil;

import static com.evtaria.cjdzblistening.memodule.presenter.CodeTimerPresenter.api;
import static com.evtaria.cjdzblistening.memodule.presenter.CodeTimerPresenter.userAccountId;

/**
 * Loads the logged-in account ("userAccountId") from the server.
 */
public class MePresenter extends MvpPresenter<MeView> {

    /**
     * The same request as AccountPresenter.refreshUserInfo; a success goes to showUserInfo, and a
     * failure's message is shown as a toast.
     */
    public void loadUserInfo() {
        addDisposable(api().getUserInfo(userAccountId())
                .compose(RxUtil.rxObservableSchedulerHelper())
                .compose(RxUtil.<UserInfo>handResultInfo())
                .subscribe(userInfo -> getView().showUserInfo(userInfo),
                        throwable -> getView().showToast(throwable.getMessage())));
    }
}
