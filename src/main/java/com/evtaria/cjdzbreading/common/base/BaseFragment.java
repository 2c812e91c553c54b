/*
 * Gives each fragment a presenter chosen by the class's CreatePresenter annotation. onCreate
 * creates the presenter and attaches the fragment as its view, onCreateView inflates the layout
 * and hands it to initViews, and onDestroy detaches it. The presenter lives from onCreate to
 * onDestroy, across any number of inflated views.
 */
package com.evtaria.cjdzbreading.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtaria.cjdzbreading.common.base.factory.PresenterMvpFactoryImpl;

/**
 * A fragment with a presenter named by its {@link com.evtaria.cjdzbreading.common.base.factory.CreatePresenter}:
 * inflates {@link #getLayoutId()} and hands the root to {@link #initViews(View)}.
 */
public abstract class BaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment implements MvpView {
    protected Context mContext;
    private P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built for each instance from the runtime class, so the subclass's annotation decides the
        // presenter type; the cast below holds only if the subclass implements V.
        mPresenter = PresenterMvpFactoryImpl.<V, P>createFactory(getClass()).createMvpPresenter();
        mPresenter.attachView((V) this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set here rather than when the fragment is attached, so mContext is null before the first
        // onCreateView.
        mContext = getActivity();
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attach in onCreate, so the presenter outlives each view the fragment
        // inflates.
        mPresenter.detachView();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    public P getPresenter() {
        return mPresenter;
    }
}
