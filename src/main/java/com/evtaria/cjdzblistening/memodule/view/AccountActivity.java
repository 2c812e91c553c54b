/*
 * Manages which phone, QQ and WeChat accounts are linked to the signed-in user, starting from a
 * UserInfo passed in the intent. Binding starts a Umeng authorization in startAuth. authListener
 * then sends the returned union id and profile to the presenter. The result comes back in
 * onBindResult, which flips the stored state according to bindAction. Unbinding goes through
 * UnbindFragment, which calls onUnbind and then the presenter. The presenter can also replace the
 * whole UserInfo through setUserInfo, and onRestart asks for that refresh.
 */
package com.evtaria.cjdzblistening.memodule.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzblistening.loginmodule.view.LogoutFragment;
import com.evtaria.cjdzblistening.memodule.contract.AccountContract;
import com.evtaria.cjdzblistening.memodule.model.bean.UserInfo;
import com.evtaria.cjdzblistening.memodule.presenter.AccountPresenter;
import com.evtaria.cjdzbreading.common.base.BaseMvpActivity;
import com.evtaria.cjdzbreading.common.base.factory.CreatePresenter;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;

import java.util.Map;

@CreatePresenter(AccountPresenter.class)
public class AccountActivity extends BaseMvpActivity<AccountContract.AccountView, AccountPresenter>
        implements AccountContract.AccountView, UnbindFragment.UnbindCallback {

    ImageView weixinToggle;
    ImageView qqToggle;
    TextView phoneNumText;
    RelativeLayout phoneLayout;
    ImageView rightIcon;
    RelativeLayout changePwdLayout;
    TextView qqNameText;
    TextView wechatNameText;

    TextView logoutBtn;
    Toolbar toolbar;

    private UserInfo userInfo;
    /**
     * True once refreshBindState sees a WeChat name; onBindResult flips it after each bind or
     * unbind result.
     */
    private boolean isWechatBound;
    private boolean isQqBound;
    private String unionId = "";
    /**
     * The display name from the latest authorization, shown by onBindResult when a bind succeeds.
     */
    private String tempName;
    private LogoutFragment logoutFragment;
    /**
     * Set to "bind" or "unbind" by a toggle tap and read by onBindResult. It starts null, so a
     * toggle must be tapped before any result arrives.
     */
    private String bindAction;
    UnbindFragment unbindFragment;
    UMShareAPI shareApi;

    /**
     * 友盟平台（qq和微信）
     */
    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;

    /**
     * 请求授权的Listener
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> map) {
            for (Map.Entry<String, String> entry : map.entrySet()) {

            }
            StringBuffer sb = new StringBuffer();
            unionId = map.get("unionid");
            sb.append("unionid" + "=" + map.get("unionid") + "\n")
                    .append("name" + "=" + map.get("name") + "\n")
                    .append("gender" + "=" + map.get("gender") + "\n")
                    .append("iconurl" + "=" + map.get("iconurl") + "\n");

            String thirdId, type;
            // Both platforms use the "unionid" entry as the third-party id. Only the type string
            // differs, and it matches the "wechat"/"qq" names onBindResult compares.
            if (platform == SHARE_MEDIA.WEIXIN) {
                thirdId = map.get("unionid");
                tempName = map.get("name");
                type = "wechat";
            } else {
                thirdId = map.get("unionid");
                tempName = map.get("name");
                type = "qq";
            }


            // The same profile map is packed into a JSON string alongside the id and type.
            getPresenter().bindThirdAccount(thirdId, type, buildUserJson(thirdId, map.get("name"), map.get("iconurl"), map.get("gender")));
        }

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
            ToastUtils.show("授权失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action) {
            ToastUtils.show("取消授权！");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initViews() {
        // With no "data" extra nothing is bound and shareApi stays null, so the screen shows its
        // bare layout.
        userInfo = (UserInfo) getIntent().getSerializableExtra("data");
        if (userInfo != null) {
            bindViews();
            shareApi = UMShareAPI.get(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from BindPhoneActivity or ModifyPwdActivity asks the presenter for fresh
        // user info, which arrives through setUserInfo.
        getPresenter().refreshUserInfo();
    }

    private void bindViews() {
        logoutBtn = findViewById(R.id.logoutBtn);
        weixinToggle = findViewById(R.id.image_weixin_toggle);
        qqToggle = findViewById(R.id.image_qq_toggle);
        phoneNumText = findViewById(R.id.tv_phone_num);
        phoneLayout = findViewById(R.id.rely_phone);
        rightIcon = findViewById(R.id.right_icon);
        changePwdLayout = findViewById(R.id.rely_change_pwd);
        qqNameText = findViewById(R.id.tv_qq_num);
        wechatNameText = findViewById(R.id.tv_wechat_name);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, "账号管理");
        toolbar.setNavigationIcon(R.mipmap.common_nav_btn_back_back);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // The right arrow is shown only when a QQ or WeChat account is linked, the same condition
        // under which tapping the phone row offers unbinding.
        rightIcon.setVisibility((userInfo.isIsBindQQ() || userInfo.isIsBindWechat()) ? View.VISIBLE : View.GONE);

        logoutBtn.setOnClickListener(v -> {
            if (logoutFragment == null) {
                logoutFragment = new LogoutFragment();
            }
            logoutFragment.show(getSupportFragmentManager(), "LogoutFragment");
        });

        phoneLayout.setOnClickListener(v -> {
            // With no phone number the row opens phone binding. Otherwise it offers phone
            // unbinding (dialog type 4), but only if a social account would remain.
            if (userInfo.getMobile().equals("")) {
                Intent intent = new Intent(AccountActivity.this, BindPhoneActivity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
            } else {
                if (userInfo.isIsBindQQ() || userInfo.isIsBindWechat()) {
                    showUnbindDialog(4);
                }
            }
        });

        changePwdLayout.setOnClickListener(v -> {
            Intent intent = new Intent(AccountActivity.this, ModifyPwdActivity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
        });

        /** 微信绑定  解绑 */
        weixinToggle.setOnClickListener(v -> {
            // The toggle's action is chosen by isWechatBound. Request code 10 selects WeChat in
            // startAuth, and dialog type 1 means WeChat.
            if (!isWechatBound) {
                bindAction = "bind";
                startAuth(10);
                ToastUtils.show("微信绑定");
            } else {
                bindAction = "unbind";
                showUnbindDialog(1);
            }
        });
        /** QQ绑定  解绑 */
        qqToggle.setOnClickListener(v -> {

            // Request code 11 selects QQ in startAuth, and dialog type 2 means QQ.
            if (!isQqBound) {
                bindAction = "bind";
                startAuth(11);
                ToastUtils.show("QQ绑定");

            } else {
                bindAction = "unbind";
                showUnbindDialog(2);
            }

        });
        refreshBindState();
    }

    /**
     * A non-empty QQ or WeChat name counts as bound, which turns its switch on and hides password
     * change. The phone check runs afterwards, so a bound phone makes password change visible
     * again. For example, a QQ name plus a mobile number leaves the row shown.
     */
    private void refreshBindState() {
        /** qq绑定情况 */
        if (!"".equals(userInfo.getQqName())) {
            qqToggle.setImageDrawable(getResources().getDrawable(R.mipmap.common_switch_s));
            isQqBound = true;
            qqNameText.setText(userInfo.getQqName());
            changePwdLayout.setVisibility(View.GONE);
        } else {
            qqNameText.setText("尚未绑定");
        }
        /** wechat绑定情况*/
        if (!"".equals(userInfo.getWechatName())) {
            weixinToggle.setImageDrawable(getResources().getDrawable(R.mipmap.common_switch_s));
            isWechatBound = true;
            wechatNameText.setText(userInfo.getWechatName());
            changePwdLayout.setVisibility(View.GONE);
        } else {
            wechatNameText.setText("尚未绑定");
        }
        /** 手机绑定情况 */
        if (!"".equals(userInfo.getMobile())) {
            phoneNumText.setText(userInfo.getMobile());
            phoneLayout.setClickable(true);
            changePwdLayout.setVisibility(View.VISIBLE);
        } else {
            phoneNumText.setText("尚未绑定");
            phoneLayout.setClickable(true);
        }

        /** 判断是否未绑定手机的情况 */
        if (userInfo.isIsBindMobile()) {
            qqToggle.setVisibility(View.VISIBLE);
            weixinToggle.setVisibility(View.VISIBLE);
        } else {
            if (userInfo.isIsBindQQ()) {
                qqToggle.setVisibility(View.GONE);
            } else if (userInfo.isIsBindWechat()) {
                weixinToggle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开始授权
     */
    private void startAuth(int requestCode) {
        // Codes other than 10 and 11 keep the previously chosen platform. The result reaches
        // authListener only after onActivityResult forwards it to the SDK.
        if (requestCode == 10) {
            platform = SHARE_MEDIA.WEIXIN;
        }
        if (requestCode == 11) {
            platform = SHARE_MEDIA.QQ;
        }
        shareApi.getPlatformInfo(AccountActivity.this, platform, authListener);
    }

    private String buildUserJson(String unionId, String name, String iconUrl, String gender) {
        JsonObject user = new JsonObject();
        user.addProperty("unionid", unionId);
        user.addProperty("name", name);
        user.addProperty("iconurl", iconUrl);
        user.addProperty("gender", gender);
        return user.toString();
    }


    /**
     * One UnbindFragment is reused. The callback and fresh arguments (type and current userInfo)
     * are set on it before every show.
     */
    public void showUnbindDialog(int type) {
        if (unbindFragment == null) {
            unbindFragment = new UnbindFragment();
        }
        unbindFragment.setCallback(this);
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("userInfo", userInfo);
        unbindFragment.setArguments(args);
        unbindFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the Umeng SDK so it can finish a pending
        // authorization and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBindResult(String platform) {
        if (platform.equals("qq")) {
            if (!bindAction.equals("bind")) {
                qqToggle.setImageDrawable(getResources().getDrawable(R.mipmap.common_management_switch_n));
                qqNameText.setText("");
            } else {
                qqToggle.setImageDrawable(getResources().getDrawable(R.mipmap.common_switch_s));
                qqNameText.setText(tempName);
            }
            isQqBound = !isQqBound;
            userInfo.setIsBindQQ(isQqBound);
        }

        if (platform.equals("wechat")) {
            if (!bindAction.equals("bind")) {
                weixinToggle.setImageDrawable(getResources().getDrawable(R.mipmap.common_management_switch_n));
                wechatNameText.setText("");
            } else {
                weixinToggle.setImageDrawable(getResources().getDrawable(R.mipmap.common_switch_s));
                wechatNameText.setText(tempName);
            }
            isWechatBound = !isWechatBound;
            userInfo.setIsBindWechat(isWechatBound);
        }
        // The arrow visibility is recomputed from the updated flags, so it appears right after a
        // first social bind and disappears after the last unbind.
        rightIcon.setVisibility((userInfo.isIsBindQQ() || userInfo.isIsBindWechat()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }


    @Override
    public void setUserInfo(UserInfo userInfo) {
        // The whole UserInfo is replaced and redrawn through refreshBindState.
        this.userInfo = userInfo;
        refreshBindState();
    }

    @Override
    public void onUnbind(String platform) {
        // The platform name chosen in UnbindFragment is passed straight to the presenter. The
        // outcome is expected back through onBindResult.
        getPresenter().unbind(platform);
    }


}
