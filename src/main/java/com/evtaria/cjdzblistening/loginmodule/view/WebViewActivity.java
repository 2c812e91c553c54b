/*
 * Shows a web page in a WebView built in code, using the URL and toolbar title that start() puts
 * in the intent. initViews adds the view to a layout container and loads the URL. onDestroy
 * detaches the view from that container before clearing and destroying it.
 */
package com.evtaria.cjdzblistening.loginmodule.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzbreading.common.base.BaseActivity;

/**
 * 网页浏览页面
 */

public class WebViewActivity extends BaseActivity {

    /**
     * Extra keys shared by start() and initViews(); rename both together.
     */
    public static final String EXTRA_WEB_URL = "webUrl";
    public static final String EXTRA_WEB_TITLE = "webTitle";

    private String webUrl;
    private Toolbar toolbar;
    private WebView webView;
    private FrameLayout webViewContainer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initViews() {
        webUrl = getIntent().getStringExtra(EXTRA_WEB_URL);
        String webTitle = getIntent().getStringExtra(EXTRA_WEB_TITLE);

        toolbar = findViewById(R.id.toolbar);

        webViewContainer = findViewById(R.id.fl_web_view);
        // Built in code and kept in a field so onDestroy can detach and destroy this exact
        // instance.
        webView = new WebView(this);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        // Default caching, DOM storage and JavaScript let script-driven pages work, and network
        // images are not blocked.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webViewContainer.addView(webView, layoutParams);


        // The title from the intent becomes the toolbar text before the page starts loading.
        setupToolbar(toolbar, webTitle);
        toolbar.setNavigationIcon(R.mipmap.common_nav_btn_back_back);
        webView.loadUrl(webUrl);
    }

    @Override
    protected void onDestroy() {
        // The container is emptied first, so the WebView is no longer attached when destroy()
        // runs. The null check lets a second call skip the teardown.
        webViewContainer.removeAllViews();

        if (webView != null) {
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    /**
     * 启动Activity
     */
    public static void start(Context context, String webUrl, String webTitle) {
        // Extras are written under the same keys initViews reads, and the explicit class targets
        // this activity directly.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_WEB_URL, webUrl);
        intent.putExtra(EXTRA_WEB_TITLE, webTitle);
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }
}
