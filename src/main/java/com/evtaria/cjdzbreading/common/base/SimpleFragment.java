/*
 * Base for fragments with no presenter: onCreateView inflates the subclass's layout and passes the
 * root to bindViews before returning it.
 */
package com.evtaria.cjdzbreading.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment without a presenter: inflates {@link #getLayoutId()} and hands the root to {@link #bindViews(View)}.
 */
public abstract class SimpleFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and adding it here as well would make that add fail.
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void bindViews(View view);
}
