package com.evtaria.cjdzbreading.common.base;

/**
 * Base of the presenters. Created from {@link com.evtaria.cjdzbreading.common.base.factory.CreatePresenter}
 * through its public no-arg constructor; the screen attaches itself before its views are set up
 * and detaches when it is destroyed.
 */
public abstract class MvpPresenter<V extends MvpView> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
