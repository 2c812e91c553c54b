/*
 * Shows the about screen with a toolbar and an underlined, colored website line. Tapping that line
 * opens the site inside WebViewActivity.
 */
package com.evtaria.cjdzblistening.memodule.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzblistening.loginmodule.view.WebViewActivity;
import com.evtaria.cjdzbreading.common.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    TextView websiteText;
    private Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, AboutActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, "关于我们");
        toolbar.setNavigationIcon(R.mipmap.common_nav_btn_back_back);

        websiteText = findViewById(R.id.website);
        /** 增加下滑线 */
        websiteText.setText(Html.fromHtml("官方网站:<u><font color=#338fff>www.publisher.example</font></u>"));
        // The site is opened in the app's own WebViewActivity with a fixed toolbar title rather
        // than in an outside browser.
        websiteText.setOnClickListener(view -> {
            WebViewActivity.start(context, "http://www.publisher.example", "示例官网");
        });
    }


}
