/*
 * Confirmation dialog whose text and action depend on the "type" argument. Types 1 and 2 ask to
 * unbind WeChat or QQ, report "wechat" or "qq" through the callback, and dismiss. Type 4 offers to
 * change the bound phone and opens BindPhoneActivity with the "userInfo" argument. Any other type
 * keeps the layout's own text, and confirm then does nothing.
 */
package com.evtaria.cjdzblistening.memodule.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzblistening.memodule.model.bean.UserInfo;

public class UnbindFragment extends DialogFragment {


    /**
     * Tag string the dialog can be shown and found under.
     */
    public static final String TAG = "UnbindFragment";
    TextView contentTv;
    TextView subContentTv;
    TextView cancelTv;
    TextView confirmTv;
    UserInfo userInfo;
    int type;
    /**
     * Optional; when it is null, confirm still dismisses without notifying anyone. It is a plain
     * field, so it is not restored when the dialog is re-created from saved state.
     */
    private UnbindCallback callback;

    public void setCallback(UnbindCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own shape show, and the dialog
            // is centred.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
        return inflater.inflate(R.layout.fragment_unbind, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentTv = view.findViewById(R.id.content);
        subContentTv = view.findViewById(R.id.content2);
        cancelTv = view.findViewById(R.id.cancelButton);
        confirmTv = view.findViewById(R.id.confirmButton);
        // Arguments must be present. A missing "type" reads as 0, which matches no branch.
        type = getArguments().getInt("type");
        userInfo = ((UserInfo) getArguments().getSerializable("userInfo"));
        if (type == 1) {
            contentTv.setText("是否解除微信绑定");
            subContentTv.setText("解除绑定后将无法使用微信登录");
            confirmTv.setText("解绑");
        } else if (type == 2) {
            contentTv.setText("是否解除 QQ 绑定");
            subContentTv.setText("解除绑定后将无法使用 QQ 登录");
            confirmTv.setText("解绑");
        } else if (type == 4) {
            contentTv.setText("更换已经绑定的手机");
            // Type 4 dereferences userInfo, so it requires a "userInfo" argument.
            subContentTv.setText("当前绑定的手机号为\n" + userInfo.getMobile());
            confirmTv.setText("更换");
        }


        cancelTv.setOnClickListener(v -> {
            dismiss();
        });
        confirmTv.setOnClickListener(v -> {
            if (type == 1) {
                if (callback != null) {
                    callback.onUnbind("wechat");
                }
                dismiss();

            } else if (type == 2) {
                if (callback != null) {
                    callback.onUnbind("qq");
                }
                dismiss();

            }   else if (type == 4) {
                // 启动绑定手机Activity
                Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                // The same UserInfo is passed on, and BindPhoneActivity uses its isIsBindMobile
                // flag to pick change mode.
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                dismiss();
            }

        });
    }

    /**
     * Receives "wechat" or "qq", the only values this dialog sends.
     */
    public interface UnbindCallback {
        void onUnbind(String platform);

    }
}
