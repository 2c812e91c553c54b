package com.evtaria.cjdzbreading.common.base;

import android.os.Bundle;

import com.evtaria.cjdzbreading.common.base.factory.PresenterMvpFactoryImpl;

/**
 * A screen with a presenter named by its {@link com.evtaria.cjdzbreading.common.base.factory.CreatePresenter};
 * the presenter is attached before {@link #initViews()} and detached on destroy.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity implements MvpView {
    private P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = PresenterMvpFactoryImpl.<V, P>createFactory(getClass()).createMvpPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    public P getPresenter() {
        return mPresenter;
    }
}
