/*
 * Hosts MeFragment in R.id.container. start() opens it with a slide-in from the bottom, and the
 * finish() override slides it back out.
 */
package com.evtaria.cjdzblistening.memodule.view;

import android.app.Activity;
import android.content.Intent;

import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzbreading.common.base.BaseActivity;

public class MeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_me;
    }

    @Override
    protected void initViews() {
        // Adds MeFragment into R.id.container through the support FragmentManager and commits,
        // unless the fragment came back with a re-created activity.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MeFragment()).commit();
        }
        findViewById(R.id.closeIv).setOnClickListener(view -> {
            finish();
        });

    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MeActivity.class));
        // The transition is set right after startActivity so that it applies to this launch.
        activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_none);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the slide-out is used for this activity's exit, including
        // the close icon's click.
        overridePendingTransition(R.anim.slide_bottom_none, R.anim.slide_bottom_out);
    }
}
