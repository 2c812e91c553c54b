package com.evtaria.cjdzbreading.common.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters. Created from {@link com.evtaria.cjdzbreading.common.base.factory.CreatePresenter}
 * through its public no-arg constructor; the screen attaches itself before its views are set up
 * and detaches when it is destroyed, which also disposes the requests it added.
 */
public abstract class MvpPresenter<V extends MvpView> {
    private V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        mDisposables.clear();
    }

    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public V getView() {
        return mView;
    }
}
