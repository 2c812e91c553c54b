package com.evtaria.cjdzbreading.common.base.factory;

import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.common.base.MvpView;

/**
 * Interface <code>PresenterMvpFactory</code> is a factory for creation of {@link MvpPresenter}-Instances.
 */
public interface PresenterMvpFactory<V extends MvpView, P extends MvpPresenter<V>> {

    /**
     * Each call is expected to return a presenter typed to view V, so the view and presenter types
     * stay matched at compile time.
     */
    P createMvpPresenter();

}
