/*
 * Asks whether an entered number already has an account and tells the view which login path to
 * take.
 */
package com.evtaria.cjdzblistening.loginmodule.presenter;

import com.evtaria.cjdzblistening.loginmodule.contract.EnterNumberContract.EnterNumberView;
import com.evtaria.cjdzblistening.loginmodule.model.api.LoginApi;
import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.common.http.ApiClient;
import com.evtaria.cjdzbreading.common.utils.RxUtil;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;

public class EnterNumberPresenter extends MvpPresenter<EnterNumberView> {

    /** Asks the server whether an account has the number; errors show the server's message. */
    public void checkPhone(String phone) {
        // The server's data must hold isUserExist; its boolean picks password login (true) or
        // registration (false).
        addDisposable(ApiClient.getInstance().create(LoginApi.class).checkMobile(phone)
                .compose(RxUtil.rxObservableSchedulerHelper())
                .compose(RxUtil.handResultInfo())
                .subscribe(data -> getView().goToLogin(data.get("isUserExist").getAsBoolean()),
                        throwable -> ToastUtils.show(throwable.getMessage())));
    }
}
