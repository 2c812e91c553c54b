/* Stand-in for the iFlytek speech SDK's entry point (com.iflytek.cloud): a synthesizer can be made once it is created. */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sUtility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility();
        return sUtility;
    }

    public static synchronized SpeechUtility getUtility() {
        return sUtility;
    }
}
