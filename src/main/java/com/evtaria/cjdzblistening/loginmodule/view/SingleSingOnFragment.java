/*
 * Shows a dialog, reachable by router path, that can only end in a forced logout. Tapping its text
 * view or pressing any key clears stored user info, broadcasts "receiverLogout" locally, opens the
 * phone-number entry screen and finishes the host activity.
 */
package com.evtaria.cjdzblistening.loginmodule.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzbreading.common.utils.SpUtils;

@Route(path = "/login/singleSingOn")
public class SingleSingOnFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_sing_on, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Touches outside are ignored and every key goes to onKey, so the dialog cannot be closed
        // any other way.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);


        view.findViewById(R.id.tv_single_sing_on).setOnClickListener(v -> {
            logout();
        });
    }

    /**
     * Stored user info is cleared before local receivers are told and EnterNumberActivity opens.
     * Finishing the host activity last takes it off the back stack.
     */
    private void logout() {
        SpUtils.clearUserInfo();

        Intent intent = new Intent("receiverLogout");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

        startActivity(new Intent(getContext(), EnterNumberActivity.class));
        dismiss();
        getActivity().finish();
    }

    /**
     * Every key event, back included, runs the logout and is consumed.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        logout();
        return true;
    }
}
