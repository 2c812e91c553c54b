/*
 * Sets up every screen the same way. onCreate inflates the subclass's layout, keeps it and the
 * activity in fields, then calls initViews so subclasses can look up views there. Toolbar setup
 * puts the title in the toolbar's own title view when it has one, else in the action bar, and
 * routes the back arrow through finishWithResult.
 */
package com.evtaria.cjdzbreading.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtaria.cjdzbreading.R;

/**
 * Base of every screen: sets the layout from {@link #getLayoutId()}, then calls {@link #initViews()}.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity activity;
    protected Activity context;
    protected View rootView;
    protected TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // Kept in rootView so subclasses can reach the content; the inflation must come before
        // initViews, which looks views up in it.
        rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(rootView);
        initViews();
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    /**
     * Needs a toolbar that is already in the layout, for example from initViews;
     * setSupportActionBar comes first so that getSupportActionBar below is not null.
     */
    protected void setupToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        titleView = toolbar.findViewById(R.id.tv_toolbar_title);
        if (titleView != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleView.setText(title);
        } else {
            setTitle(title);
        }
        // The back arrow calls finishWithResult rather than finish, so a screen that overrides it
        // also returns its result from the toolbar.
        toolbar.setNavigationOnClickListener(v -> finishWithResult());
    }

    /** The same, with the title in the given colour. */
    protected void setupToolbar(Toolbar toolbar, String title, int colorRes) {
        // Runs the plain setup first so that titleView is set; the colour then goes to whichever
        // view holds the title.
        setupToolbar(toolbar, title);
        int color = ContextCompat.getColor(this, colorRes);
        if (titleView != null) {
            titleView.setTextColor(color);
        } else {
            toolbar.setTitleTextColor(color);
        }
    }

    /** The toolbar's back arrow; screens that hand a result back override it. */
    protected void finishWithResult() {
        finish();
    }
}
