/*
 * Bottom-anchored dialog that confirms signing out. Confirming clears the stored user info, routes
 * to the course list and dismisses the dialog, while cancelling only dismisses it. The window is
 * styled in onCreateView, and the two buttons are wired in onViewCreated once the layout exists.
 */
package com.evtaria.cjdzblistening.loginmodule.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzbreading.common.utils.SpUtils;

public class LogoutFragment extends DialogFragment {

    public static final String TAG = "LogoutFragment";

    TextView logoutText;

    TextView cancelText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title feature must be removed before the dialog gets its content view, which happens
        // after this method returns the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();

        if (window != null) {
            // A fully transparent background replaces the default dialog frame, and gravity pins
            // the dialog to the bottom edge; the null check covers a dialog without a window.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }

        return inflater.inflate(R.layout.fragment_logout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logoutText = view.findViewById(R.id.tv_logout);
        cancelText = view.findViewById(R.id.tv_logout_cancel);

        cancelText.setOnClickListener(v -> dismiss());

        logoutText.setOnClickListener(v -> {
            // User info is cleared before navigating, so nothing stored remains when the course
            // list opens.
            SpUtils.clearUserInfo();
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("receiverLogout").putExtra("logout", true));
            ARouter.getInstance().build("/dzbReading/courseList").navigation();
            dismiss();
        });

    }
}
