/*
 * Stand-in for Umeng's sign-in entry (com.umeng.socialize.UMShareAPI); the QQ and WeChat sign-in
 * services are not rebuilt. getPlatformInfo reports onStart at once and then, posted to the main
 * thread as the platform's answer comes back later, onComplete with the profile of this device's
 * stand-in user on that platform: unionid, name, iconurl, gender. The user is derived from the app
 * and the platform, so every sign-in on a platform gives the same unionid. onActivityResult
 * delivers a pending answer at once; release drops it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private Runnable mPending;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> profile = new HashMap<>();
        String id = activity.getPackageName() + "/" + platform.name();
        profile.put("unionid", UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        profile.put("name", platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户");
        profile.put("iconurl", "");
        profile.put("gender", "男");
        listener.onStart(platform);
        mPending = new Runnable() {
            @Override
            public void run() {
                if (mPending == this) {
                    mPending = null;
                    listener.onComplete(platform, 0, profile);
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(mPending);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPending != null) {
            mPending.run();
        }
    }

    public void release() {
        mPending = null;
    }
}
