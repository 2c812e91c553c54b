/*
 * Second login step: shows either a password login or a phone registration form for the number
 * chosen in EnterNumberActivity. initViews binds the widgets and then hands the launch intent to
 * the presenter, whose callbacks showPasswordLogin or showPhoneRegister reconfigure the shared
 * layout and attach the matching next-button action. The presenter also drives the resend timer
 * through showTimerText and setTimerEnabled, and it ends a successful login with
 * navigateToCourseList. A password reset is started for a result, and a successful reset also
 * leads on to the course list.
 */
package com.evtaria.cjdzblistening.loginmodule.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzblistening.loginmodule.contract.LoginContract.LoginView;
import com.evtaria.cjdzblistening.loginmodule.presenter.LoginPresenter;
import com.evtaria.cjdzbreading.common.base.BaseMvpActivity;
import com.evtaria.cjdzbreading.common.base.factory.CreatePresenter;
import com.evtaria.cjdzbreading.common.utils.PhoneUtil;

@CreatePresenter(LoginPresenter.class)
public class LoginActivity extends BaseMvpActivity<LoginView, LoginPresenter> implements LoginView {

    /**
     * Intent keys written by start; MOBILE_EXTRA is also read back directly in navigateToResetPwd.
     */
    public static final String MOBILE_EXTRA = "mobile";

    public static final String USER_EXIST_EXTRA = "isUserExist";

    private TextView descText;

    private TextView timerText;

    private TextView phoneText;

    private TextView resetPwdText;

    private EditText identifyCodeEdit;

    private EditText passwordEdit;

    private ConstraintLayout phoneLayout;

    private ImageView loginNextButton;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        loginNextButton = findViewById(R.id.iv_login_next);
        // Stays disabled until the password watcher sees a length from 6 to 20.
        loginNextButton.setEnabled(false);

        descText = findViewById(R.id.tv_login_desc);
        timerText = findViewById(R.id.tv_login_timer);

        phoneLayout = findViewById(R.id.cl_login_phone);

        passwordEdit = findViewById(R.id.et_login_password);
        identifyCodeEdit = findViewById(R.id.et_login_identify_code);

        phoneText = findViewById(R.id.tv_login_phone);
        resetPwdText = findViewById(R.id.tv_login_reset_pwd);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Only the password length gates the button. For example, 5 characters leave it
                // disabled, 6 or 20 enable it, and 21 disables it again; the verification code
                // field is not checked here.
                loginNextButton.setEnabled(length >= 6 && length <= 20);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Called last, so every view field is already bound if the presenter calls back into the
        // show methods.
        getPresenter().handleIntent(getIntent());

        timerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the timer text asks the presenter for a new code; the text's enabled
                // state is set only through setTimerEnabled.
                getPresenter().resendIdentifyCode();
            }
        });

    }

    /**
     * Uses a plain startActivity because this screen returns no result to its caller.
     */
    public static void start(Activity activity, String mobile, boolean isUserExists) {

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(USER_EXIST_EXTRA, isUserExists);
        intent.putExtra(MOBILE_EXTRA, mobile);

        activity.startActivity(intent);

    }

    @Override
    public void showPasswordLogin(String phone) {

        descText.setText("密码登录");

        // Hides the phone layout block, which the registration form leaves visible.
        phoneLayout.setVisibility(View.GONE);

        // The string resource is a format with two placeholders, filled with the masked number and
        // with what the user should type; Html.fromHtml renders any markup in the result.
        phoneText.setText(Html.fromHtml(String.format(getString(R.string.login_desc), PhoneUtil.maskPhone(phone), "密码")));

        passwordEdit.setHint("输入登录密码");

        resetPwdText.setVisibility(View.VISIBLE);

        // Each show method replaces the next-button listener, so whichever mode was shown last
        // decides what a tap does.
        loginNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loginWithPassword(getPassword());
            }
        });

        resetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToResetPwd();
            }
        });

    }

    @NonNull
    private String getPassword() {
        // Trimmed so that leading or trailing spaces are not sent as part of the password.
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public void showPhoneRegister(String phone) {

        descText.setText("手机号注册");

        phoneText.setText(Html.fromHtml(String.format(getString(R.string.login_desc), PhoneUtil.maskPhone(phone), "收到的验证码")));

        identifyCodeEdit.setHint("输入短信验证码");

        passwordEdit.setHint("设置登录密码");

        loginNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().registerWithPhone(getIdentifyCode(), getPassword());
            }
        });

    }

    @NonNull
    private String getIdentifyCode() {
        return identifyCodeEdit.getText().toString().trim();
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
    public void navigateToCourseList() {
        // Opens the course list by route path and closes this screen.
        ARouter.getInstance().build("/dzbReading/courseList").navigation();
        finish();
    }

    @Override
    public void navigateToResetPwd() {

        // Request code 100 must match the check in onActivityResult; the number is read from this
        // screen's own launch intent.
        ResetPwdActivity.start(activity, 100, getIntent().getStringExtra(MOBILE_EXTRA));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a reset that ends with RESULT_OK and the same request code counts; backing out of
        // the reset screen leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {

            ARouter.getInstance().build("/dzbReading/courseList").navigation();
            finish();

        }

    }
}
