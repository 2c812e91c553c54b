/*
 * Collects a phone number as the first login step and sends the user either to a QQ or WeChat
 * sign-in or, once eleven characters are typed, to the presenter's phone check. initViews wires
 * every widget, and a text watcher on the phone field switches between the social-login icons
 * (empty field) and the next button (non-empty field). When the presenter answers through
 * goToLogin, the trimmed number and whether the user exists are handed to LoginActivity. A local
 * broadcast receiver, registered in initViews and unregistered in onDestroy, closes this screen
 * when OauthActivity reports a completed third-party login.
 */
package com.evtaria.cjdzblistening.loginmodule.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzblistening.loginmodule.contract.EnterNumberContract.EnterNumberView;
import com.evtaria.cjdzblistening.loginmodule.presenter.EnterNumberPresenter;
import com.evtaria.cjdzbreading.common.base.BaseMvpActivity;
import com.evtaria.cjdzbreading.common.base.factory.CreatePresenter;

/**
 * The Route path lets other modules open this screen through ARouter by path instead of by class.
 */
@CreatePresenter(EnterNumberPresenter.class)
@Route(path = "/login/enterNumber")
public class EnterNumberActivity extends BaseMvpActivity<EnterNumberView, EnterNumberPresenter> implements EnterNumberView {

    private ImageView nextButton;

    private EditText phoneEdit;

    private ImageView qqIcon;

    private ImageView wechatIcon;

    private TextView oauthText;

    private TextView agreementText;

    /**
     * The same instance must be kept because LocalBroadcastManager can only unregister the exact
     * object that was registered.
     */
    private LogoutReceiver logoutReceiver;

    /**
     * Closes this screen when a "receiverLogout" broadcast arrives.
     */
    public class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // OauthActivity sends this action after storing the account id, so a successful
            // third-party login also closes this number entry screen; TextUtils.equals also copes
            // with an intent that has no action.
            if (TextUtils.equals("receiverLogout", intent.getAction())) {
                finish();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_number;
    }

    @Override
    protected void initViews() {

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        phoneEdit = findViewById(R.id.et_enter_number_phone);
        qqIcon = findViewById(R.id.iv_login_qq);
        wechatIcon = findViewById(R.id.iv_login_wechat);
        oauthText = findViewById(R.id.tv_oauth);

        qqIcon.setOnClickListener(v -> OauthActivity.start(activity, OauthActivity.QQ_TYPE));
        wechatIcon.setOnClickListener(v -> OauthActivity.start(activity, OauthActivity.WECHAT_TYPE));

        agreementText = findViewById(R.id.id_enter_number_agreement);
        agreementText.setText(Html.fromHtml(getString(R.string.listen_agreement)));
        // The label comes from an HTML string resource and opens the service agreement page in
        // WebViewActivity when tapped.
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(activity, "http://www.agreement-site.example/agree/aggrement.html", "服务协议");
            }
        });

        nextButton = findViewById(R.id.iv_enter_number_next);
        // Starts disabled; only the watcher below enables it, and only for an input of exactly
        // eleven characters.
        nextButton.setEnabled(false);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiverLogout");
        logoutReceiver = new LogoutReceiver();
        // Uses the same in-process LocalBroadcastManager that OauthActivity sends through, so only
        // broadcasts from this app reach the receiver.
        LocalBroadcastManager.getInstance(activity).registerReceiver(logoutReceiver, intentFilter);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is expected to answer through goToLogin, which reads the field
                // again rather than keeping this value.
                getPresenter().checkPhone(phoneEdit.getText().toString().trim());
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with an empty field the QQ and WeChat icons and the oauth hint show and
                // next is hidden. Typing 138 hides them and shows next, still disabled. At eleven
                // characters next is enabled and the agreement text appears, and a twelfth
                // character disables next and hides the agreement again.
                int length = s.length();
                qqIcon.setVisibility(length == 0 ? View.VISIBLE : View.GONE);
                wechatIcon.setVisibility(length == 0 ? View.VISIBLE : View.GONE);
                oauthText.setVisibility(length == 0 ? View.VISIBLE : View.GONE);
                nextButton.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
                nextButton.setEnabled(length == 11);
                agreementText.setVisibility(length == 11 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Slides in from the bottom; the overridden finish plays the matching slide-out, so the two
     * animations pair up.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, EnterNumberActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_none);
    }

    @Override
    public void goToLogin(boolean isUserExist) {
        // Trims the current field text the same way the next-button click does before passing it
        // on.
        LoginActivity.start(activity, phoneEdit.getText().toString().trim(), isUserExist);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks every menu item as handled, not only the back item.
        if (item.getItemId() == R.id.back) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initViews; without it the LocalBroadcastManager singleton
        // would keep referencing this receiver and, through it, the activity.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_bottom_none, R.anim.slide_bottom_out);
    }
}
