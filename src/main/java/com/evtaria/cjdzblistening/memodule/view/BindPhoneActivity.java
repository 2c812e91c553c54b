/*
 * Runs two phone flows on one screen and reuses a single input field for a password, a phone
 * number or an SMS code. When the UserInfo extra shows a bound mobile, mode 0 asks for the current
 * password (step 1), then a new number (step 2), then that number's SMS code (step 3). Otherwise
 * mode 1 asks for a number (step 1), then its SMS code plus a password (step 2). The next button
 * sends the typed text to the presenter method chosen by mode and step. The view-interface
 * callbacks move the screen forward by setting step and type and relabelling the field, and the
 * two text watchers enable the button by rules chosen through type.
 */
package com.evtaria.cjdzblistening.memodule.view;

import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzblistening.memodule.contract.BindPhoneContract.BindPhoneView;
import com.evtaria.cjdzblistening.memodule.model.bean.UserInfo;
import com.evtaria.cjdzblistening.memodule.presenter.BindPhonePresenter;
import com.evtaria.cjdzbreading.common.base.BaseMvpActivity;
import com.evtaria.cjdzbreading.common.base.factory.CreatePresenter;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;

/**
 * 绑定手机Or修改绑定手机
 */
@CreatePresenter(BindPhonePresenter.class)
public class BindPhoneActivity extends BaseMvpActivity<BindPhoneView, BindPhonePresenter> implements BindPhoneView {

    private TextView timerTv;
    private EditText identifyCodeInput;
    private ImageView nextButton;
    private ConstraintLayout loginPhoneLayout;
    private TextView descTv;
    /**
     * Number being bound or changed to. It is set from the typed text when a number is submitted
     * (mode 0 step 2, mode 1 step 1) and reused for code requests and the final call. It is null
     * until then.
     */
    private String mobile;
    private TextView titleTv;

    // 0: 更改绑定手机; 1: 绑定手机
    private int mode;
    /**
     * Read from the "userInfo" extra. isIsBindMobile picks the mode and getMobile supplies
     * oldMobile.
     */
    private UserInfo userInfo;
    private EditText passwordInput;
    private ConstraintLayout passwordLayout;
    // 0: 输入验证码或密码; 1: 输入手机号
    private int type = 0;
    // 具体步骤
    private int step = 1;

    private String oldMobile;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initViews() {

        // Without the extra, initViews returns before any view is looked up or any listener is
        // attached, so the screen has no working controls.
        userInfo = ((UserInfo) getIntent().getSerializableExtra("userInfo"));
        if (userInfo==null){
            return;
        }
        oldMobile = userInfo.getMobile();
        nextButton = findViewById(R.id.iv_login_next);
        passwordInput = findViewById(R.id.et_login_password);
        passwordLayout = findViewById(R.id.cl_pwd);
        // The button starts disabled and only the text watchers turn it on.
        nextButton.setEnabled(false);
        descTv = findViewById(R.id.descTv);
        timerTv = findViewById(R.id.tv_login_timer);
        loginPhoneLayout = findViewById(R.id.cl_login_phone);
        identifyCodeInput = findViewById(R.id.et_login_identify_code);
        titleTv = findViewById(R.id.titleTv);

        // Mode 0 sets type 0 here so the password-length rule applies at step 1. Mode 1 gets type
        // 1 inside showBindPhoneMode.
        boolean isBindPhone = userInfo.isIsBindMobile();
        if (isBindPhone) {
            mode = 0;
            type = 0;
            showChangeMobileMode();
        } else {
            mode = 1;
            showBindPhoneMode();
        }


        identifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isEnable;

                int length = s.length();



                // Type 0 (code or password): 6 to 20 characters, plus a non-empty password field
                // when that field is shown. For example, "123456" with the shown password field
                // empty stays disabled. Type 1 (phone): 10 characters stays disabled and 11 or
                // more enables.
                if (type == 0) {
                    boolean isPasswordInputEmpty = false;
                    // Only showBindMobileCode makes passwordLayout visible, so this extra check
                    // applies only to mode 1 step 2.
                    if (passwordLayout.getVisibility() == View.VISIBLE) {
                        // 如果密码框已经显示
                        isPasswordInputEmpty = passwordInput.getText().toString().equals("");
                    }
                    isEnable = length >= 6 && length <= 20 && !isPasswordInputEmpty;
                    nextButton.setEnabled(isEnable);
                } else {

                    if (length >= 11) {

                        nextButton.setEnabled(true);
                    } else {

                        nextButton.setEnabled(false);
                    }


                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();

                boolean isEnable;
                boolean isVerifyCodeInputEmpty = false;
                // Each watcher checks the other field, so the button reflects both fields
                // whichever was typed last. This password watcher applies the 6 to 20 rule to the
                // password length.
                if (loginPhoneLayout.getVisibility() == View.VISIBLE) {
                    // 获取验证码EditText
                    isVerifyCodeInputEmpty = identifyCodeInput.getText().toString().equals("");
                }
                isEnable = length >= 6 && length <= 20 && !isVerifyCodeInputEmpty;
                nextButton.setEnabled(isEnable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // Resends the code to the number entered in the earlier step; the shared field now holds the code.
        timerTv.setOnClickListener(view -> {
            // 获取验证码
            getPresenter().getVerifyCode(mobile);
        });

        nextButton.setOnClickListener(view -> {

            if (mode == 0) {
                // 更改绑定手机
                if (step == 1) {
                    // At this step the shared field holds the login password, and it is sent with
                    // the currently bound number.
                    getPresenter().verifyPassword(oldMobile, identifyCodeInput.getText().toString().trim());
                } else if (step == 2) {
                    // 开始绑定新的手机
                    mobile = identifyCodeInput.getText().toString().trim();
                    // The number is stored before the request so that step 3 and the resend label
                    // send the code to the same number.
                    getPresenter().startBindNewMobile(mobile);
                } else if (step == 3) {
                    // 修改绑定新的手机
                    getPresenter().changeMobile(mobile, identifyCodeInput.getText().toString().trim());
                }

            } else {

                // 绑定手机
                if (step == 1) {
                    // 开始绑定手机
                    mobile = identifyCodeInput.getText().toString().trim();
                    getPresenter().startBindMobile(mobile);
                } else if (step == 2) {
                    // 绑定手机
                    getPresenter().bindMobile(mobile, identifyCodeInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                }
            }


        });

    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 绑定手机界面
     */
    public void showBindPhoneMode() {
        // Type 1 switches the shared-field watcher to the 11-character phone rule. The timer stays
        // hidden because no code has been requested yet.
        type = 1;
        titleTv.setText("输入手机号");
        descTv.setText("绑定手机号保护账号安全");
        identifyCodeInput.setHint("输入手机号");
        timerTv.setVisibility(View.GONE);
    }


    /**
     * 更改绑定界面
     */
    public void showChangeMobileMode() {
        // Leaves type as set by the caller (0 from initViews), so the 6 to 20 password rule
        // governs the field.
        titleTv.setText("更改绑定手机");
        descTv.setText(Html.fromHtml("输入<font color=#FFDA8A>" + oldMobile + "</font> 的密码"));
        identifyCodeInput.setHint("输入登录密码");
        timerTv.setVisibility(View.GONE);
    }

    /**
     * 显示新的手机界面
     */
    @Override
    public void showNewMobileMode() {
        // Type is set before the field is cleared, so the watcher run triggered by setText("")
        // already uses the phone rule. The explicit disable covers the case where the field was
        // already empty and no change fires.
        step = 2;
        type = 1;
        titleTv.setText("输入新的手机号");
        descTv.setText("绑定新手机号之后，可以用新手机号及当前密码登陆");
        identifyCodeInput.setHint("输入手机号码");
        timerTv.setVisibility(View.GONE);

        identifyCodeInput.setText("");
        nextButton.setEnabled(false);

    }


    /**
     * 显示手机验证码页面
     *
     * @param phone 手机号
     */
    @Override
    public void showBindMobileCode(String phone) {
        // Revealing the password field makes both watchers require it, and step 2 sends the code
        // together with the trimmed password.
        passwordLayout.setVisibility(View.VISIBLE);
        step = 2;
        type = 0;
        identifyCodeInput.setText("");
        identifyCodeInput.setHint("输入短信验证码");
        descTv.setVisibility(View.VISIBLE);
        descTv.setText(Html.fromHtml("输入<font color=#FFDA8A>＋86 " + phone + "</font> 收到的验证码"));
        timerTv.setVisibility(View.VISIBLE);
        nextButton.setEnabled(false);

    }



    /**
     * 显示新手机验证码页面
     * @param phone 新手机
     */
    @Override
    public void showNewMobileCode(String phone) {
        // Step 3 makes the next click call changeMobile with the stored new number. The password
        // field stays hidden here, so only the code length counts.
        step = 3;
        type = 0;
        identifyCodeInput.setText("");
        identifyCodeInput.setHint("输入短信验证码");
        descTv.setVisibility(View.VISIBLE);
        descTv.setText(Html.fromHtml("输入<font color=#FFDA8A>＋86 " + phone + "</font> 收到的验证码"));
        timerTv.setVisibility(View.VISIBLE);
        nextButton.setEnabled(false);
    }


    @Override
    public void setTimerText(String text) {
        timerTv.setText(text);
    }

    @Override
    public void setTimerEnabled(boolean enabled) {
        timerTv.setEnabled(enabled);
    }

    /**
     * 绑定手机成功
     */
    @Override
    public void onBindSuccess() {
        // Shows the success toast and closes; onChangeMobileSuccess does the same with the same
        // message.
        ToastUtils.show("绑定手机号成功");
        finish();
    }

    @Override
    public void onChangeMobileSuccess() {
        ToastUtils.show("绑定手机号成功");
        finish();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }
}
