/*
 * Resets the account password with an SMS code for the number passed in by LoginActivity.
 * initViews fills the shared login layout with reset texts, asks the presenter to send a code at
 * once and lets the timer text request another. The next button sends the code and the new
 * password to the presenter. The presenter reports the countdown through showTimerText and
 * setTimerEnabled and calls finishWithResult on success, which returns RESULT_OK so LoginActivity
 * continues to the course list.
 */
package com.evtaria.cjdzblistening.loginmodule.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzblistening.loginmodule.contract.ResetPwdContract.ResetPwdView;
import com.evtaria.cjdzblistening.loginmodule.presenter.ResetPwdPresenter;
import com.evtaria.cjdzbreading.common.base.BaseMvpActivity;
import com.evtaria.cjdzbreading.common.base.factory.CreatePresenter;
import com.evtaria.cjdzbreading.common.utils.PhoneUtil;

@CreatePresenter(ResetPwdPresenter.class)
public class ResetPwdActivity extends BaseMvpActivity<ResetPwdView, ResetPwdPresenter> implements ResetPwdView {

    public static final String MOBILE_EXTRA = "mobile";

    private ImageView nextButton;

    private TextView descText;

    private TextView phoneText;

    private TextView timerText;

    private EditText codeEdit;

    private EditText passwordEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initViews() {

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton = findViewById(R.id.iv_login_next);
        // Stays disabled until the password watcher sees a length from 6 to 20.
        nextButton.setEnabled(false);

        descText = findViewById(R.id.tv_login_desc);
        timerText = findViewById(R.id.tv_login_timer);

        passwordEdit = findViewById(R.id.et_login_password);
        codeEdit = findViewById(R.id.et_login_identify_code);

        phoneText = findViewById(R.id.tv_login_phone);

        codeEdit.setHint("输入短信验证码");
        passwordEdit.setHint("设置新登录密码");

        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        descText.setText("找回密码");

        // Masks the number from the launch intent and fills the two-placeholder resource the same
        // way LoginActivity does.
        phoneText.setText(Html.fromHtml(String.format(getString(R.string.login_desc), PhoneUtil.maskPhone(getIntent().getStringExtra(MOBILE_EXTRA)), "收到的验证码")));

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // As in LoginActivity, only the password length gates the button: 6 to 20
                // characters inclusive. For example, abc123 enables it even while the code field
                // is still empty.
                nextButton.setEnabled(length >= 6 && length <= 20);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().resetPassword(getIdentifyCode(), getPassword());
            }
        });

        // A code is requested as soon as the screen opens, without waiting for a tap; the timer
        // text below repeats the same call for the same number.
        getPresenter().sendResetCode(getIntent().getStringExtra(MOBILE_EXTRA));

        timerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().sendResetCode(getIntent().getStringExtra(MOBILE_EXTRA));
            }
        });

    }

    public String getIdentifyCode() {
        return codeEdit.getText().toString().trim();
    }


    private String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public void showTimerText(String text) {
        timerText.setText(text);
    }

    @Override
    public void setTimerEnabled(boolean isEnabled) {
        timerText.setEnabled(isEnabled);
    }

    @Override
    public void finishWithResult() {
        // The result must be set before finish(); LoginActivity acts only on RESULT_OK together
        // with its own request code.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Uses startActivityForResult so the caller's onActivityResult sees the outcome; requestCode
     * must match the value the caller checks there.
     */
    public static void start(Activity activity, int requestCode, String mobile) {

        Intent intent = new Intent(activity, ResetPwdActivity.class);
        intent.putExtra(MOBILE_EXTRA, mobile);

        activity.startActivityForResult(intent, requestCode);

    }
}
