/*
 * Changes the login password in two clicks on the layout shared with BindPhoneActivity. The first
 * click stores the typed new password, requests an SMS code for the account's mobile and relabels
 * the field for the code. The second click sends the mobile, the stored password and the typed
 * code to the presenter. The timer label requests another code, and success shows a toast and
 * closes the screen.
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
import com.evtaria.cjdzblistening.memodule.contract.ModifyPwdContract.ModifyPwdView;
import com.evtaria.cjdzblistening.memodule.model.bean.UserInfo;
import com.evtaria.cjdzblistening.memodule.presenter.ModifyPwdPresenter;
import com.evtaria.cjdzbreading.common.base.BaseMvpActivity;
import com.evtaria.cjdzbreading.common.base.factory.CreatePresenter;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;

/**
 * 修改密码
 */
@CreatePresenter(ModifyPwdPresenter.class)
public class ModifyPwdActivity extends BaseMvpActivity<ModifyPwdView, ModifyPwdPresenter> implements ModifyPwdView {


    private TextView timerTv;
    private EditText inputEt;
    private ImageView nextBtn;
    private ConstraintLayout loginPhoneLayout;
    private TextView descTv;
    private TextView titleTv;
    private String mobile;
    /**
     * 0 while the new password is being entered and 1 while the code is being entered. It only
     * ever moves from 0 to 1.
     */
    private int step = 0;
    private UserInfo userInfo;
    /**
     * Holds the password from the first click until modifyPassword is called on the second.
     */
    private String newPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initViews() {


        userInfo = ((UserInfo) getIntent().getSerializableExtra("userInfo"));
        // Without the extra, no views are looked up and no listeners are set.
        if (userInfo == null) {
            return;
        }

        mobile = userInfo.getMobile();
        nextBtn = findViewById(R.id.iv_login_next);
        descTv = findViewById(R.id.descTv);
        timerTv = findViewById(R.id.tv_login_timer);
        loginPhoneLayout = findViewById(R.id.cl_login_phone);
        inputEt = findViewById(R.id.et_login_identify_code);
        titleTv = findViewById(R.id.titleTv);
        nextBtn.setEnabled(false);

        titleTv.setText("设置新的登录密码");
        inputEt.setHint("输入登录密码");

        nextBtn.setOnClickListener(view -> {
            if (step == 0) {
                // 输入新的登录密码的情况
                newPassword = inputEt.getText().toString().trim();
                getPresenter().getVerifyCode(mobile);

                inputEt.setText("");
                nextBtn.setEnabled(false);

                titleTv.setText("修改登录密码");
                inputEt.setHint("输入短信验证码");
                descTv.setText(Html.fromHtml("输入<font color=#FFDA8A>＋86 " + mobile + "</font> 收到的验证码"));
                timerTv.setVisibility(View.VISIBLE);
                descTv.setVisibility(View.VISIBLE);

                // Set last, so the next click takes the else branch.
                step = 1;

            }else {
                getPresenter().modifyPassword(mobile, newPassword, inputEt.getText().toString().trim());
            }

            // Runs after both branches, so the typed code is also cleared after modifyPassword,
            // and a failed attempt needs the code typed again.
            inputEt.setText("");
            nextBtn.setEnabled(false);

        });


        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isEnable;

                int length = s.length();
                // The same 6 to 20 rule governs both the password and the code, so a code of, for
                // example, 4 characters cannot be submitted.
                if (length >= 6 && length <= 20) {
                    isEnable = true;
                    nextBtn.setEnabled(isEnable);
                } else {

                    nextBtn.setEnabled(false);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // Requests another code for the account's mobile. The label's text and enabled state are
        // pushed through setTimerText and setTimerEnabled.
        timerTv.setOnClickListener(view -> {

            // 获取验证码
            getPresenter().getVerifyCode(mobile);

        });
    }



    @Override
    public void setTimerText(String text) {
        timerTv.setText(text);
    }

    @Override
    public void setTimerEnabled(boolean enabled) {
        timerTv.setEnabled(enabled);
    }

    @Override
    public void onModifySuccess() {
        ToastUtils.show("修改密码成功");
        finish();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }
}
