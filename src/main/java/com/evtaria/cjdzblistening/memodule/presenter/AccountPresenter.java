/*
 * Reloads the account and binds or unbinds QQ and WeChat, with bind and unbind sharing one request
 * path. The API and the stored account id come from CodeTimerPresenter's static helpers, so every
 * call uses the id saved at login, or 0 when none was saved.
 */
package com.evtaria.cjdzblistening.memodule.presenter;

import com.evtaria.cjdzblistening.memodule.contract.AccountContract;
import com.evtaria.cjdzblistening.memodule.model.bean.UserInfo;
import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.common.http.BaseResponse;
import com.evtaria.cjdzbreading.common.utils.RxUtil;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import static com.evtaria.cjdzblistening.memodule.presenter.CodeTimerPresenter.api;
import static com.evtaria.cjdzblistening.memodule.presenter.CodeTimerPresenter.userAccountId;

/**
 * Binds and unbinds QQ and WeChat for the logged-in account; each success answers the view once
 * with the platform ("qq" or "wechat") it was asked for, a failure with the server's message.
 */
public class AccountPresenter extends MvpPresenter<AccountContract.AccountView> {

    /**
     * Fetches the account with its bind flags; a failure only toasts the message, so the info
     * already shown stays as it is.
     */
    public void refreshUserInfo() {
        addDisposable(api().getUserInfo(userAccountId())
                .compose(RxUtil.rxObservableSchedulerHelper())
                .compose(RxUtil.<UserInfo>handResultInfo())
                .subscribe(userInfo -> getView().setUserInfo(userInfo),
                        throwable -> getView().showToast(throwable.getMessage())));
    }

    /**
     * type is both the server's platform field and the value handed back to onBindResult.
     */
    public void bindThirdAccount(String thirdId, String type, String extendJson) {
        answer(api().bindThird(userAccountId(), thirdId, type, extendJson), type);
    }

    public void unbind(String platform) {
        answer(api().unbindThird(userAccountId(), platform), platform);
    }

    /**
     * Bind and unbind end in the same onBindResult call, which carries only the platform and not
     * whether it was a bind or an unbind.
     */
    private void answer(Observable<BaseResponse<JsonObject>> request, String platform) {
        addDisposable(request.compose(RxUtil.rxObservableSchedulerHelper())
                .compose(RxUtil.<JsonObject>handResultInfo())
                .subscribe(data -> getView().onBindResult(platform),
                        throwable -> getView().showToast(throwable.getMessage())));
    }
}
