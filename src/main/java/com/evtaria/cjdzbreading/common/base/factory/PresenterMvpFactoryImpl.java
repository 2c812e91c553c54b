/*
 * Finds the presenter class named by a view class's CreatePresenter annotation and keeps it in a
 * factory. Each createMvpPresenter call then builds a new instance of that class by reflection.
 */
package com.evtaria.cjdzbreading.common.base.factory;

import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.common.base.MvpView;

/**
 * Creates the presenter named by a view class's {@link CreatePresenter}.
 */
public class PresenterMvpFactoryImpl<V extends MvpView, P extends MvpPresenter<V>> implements PresenterMvpFactory<V, P> {
    private final Class<P> mPresenterClass;

    private PresenterMvpFactoryImpl(Class<P> presenterClass) {
        mPresenterClass = presenterClass;
    }

    @SuppressWarnings("unchecked")
    public static <V extends MvpView, P extends MvpPresenter<V>> PresenterMvpFactoryImpl<V, P> createFactory(Class<?> viewClass) {
        // A view class without the annotation fails here, when the factory is created, rather than
        // later when a presenter is needed.
        CreatePresenter annotation = viewClass.getAnnotation(CreatePresenter.class);
        if (annotation == null) {
            throw new IllegalStateException(viewClass.getName() + " has no @CreatePresenter");
        }
        return new PresenterMvpFactoryImpl<>((Class<P>) annotation.value());
    }

    @Override
    public P createMvpPresenter() {
        try {
            // This needs an accessible no-argument constructor; any reflective failure is rethrown
            // unchecked with the class name and keeps the cause.
            return mPresenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Presenter creation failed: " + mPresenterClass.getName(), e);
        }
    }
}
