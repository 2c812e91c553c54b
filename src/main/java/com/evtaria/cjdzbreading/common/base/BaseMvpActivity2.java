package com.evtaria.cjdzbreading.common.base;

import android.os.Bundle;

/**
 * {@link BaseMvpActivity} whose screens call super in {@link #initViews()} and load their data in
 * {@link #loadData()}, called once the views are set up.
 */
public abstract class BaseMvpActivity2<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpActivity<V, P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    @Override
    protected void initViews() {
    }

    protected void loadData() {
    }
}
