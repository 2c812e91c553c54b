package com.evtaria.cjdzbreading.util.reader;

import android.content.Context;

import com.obroria.dzb.DzbWeexSdk;
import com.ralralia.chivox.ChivoxSdk;

/**
 * Gives the app's components the application context they keep: the speech and the scoring
 * components. Both keep the first context they get, so a second call changes nothing.
 */
public class AppComponentInit {

    public static void initComponent(Context context) {
        DzbWeexSdk.sdkInitialize(context);
        ChivoxSdk.sdkInitialize(context);
    }
}
