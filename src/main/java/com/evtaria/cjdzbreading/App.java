/*
 * Sets up the application process. It keeps a static handle to itself and starts
 * InitializeService. It then initializes the analytics and feedback, Chivox and Dzb Weex SDKs.
 * Finally it registers the native components and modules under the tag and module names that Weex
 * pages use to reach them. The registrations follow the SDK setup in onCreate, and the static
 * accessors return usable values only after onCreate has run.
 */
package com.evtaria.cjdzbreading;

import android.app.Application;
import android.content.Context;

import com.evtaria.cjdzbreading.app.InitializeService;

import com.vallaria.framework.BMWXApplication;
import com.vallaria.framework.extend.module.WeChatLoginModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.obroria.dzb.DzbWeexSdk;
import com.obroria.dzb.weex.module.WXFrequencyPlayerModule;
import com.obroria.dzb.weex.module.WXRSAModule;
import com.obroria.dzb.weex.module.WxDataHelperModule;
import com.obroria.dzb.weex.module.WxDownLoadModule;
import com.obroria.dzb.weex.module.WxNetManagerModule;
import com.obroria.dzb.weex.module.WxSysaAudioModule;
import com.obroria.dzb.weex.ui.component.WxDownLoadComponent;
import com.obroria.dzb.weex.ui.component.WxPlayingGifComponent;
import com.obroria.dzb.weex.ui.widget.component.WXFrequencyComponent;
import com.obroria.dzb.weex.ui.widget.component.WXWaveComponent;
import com.obroria.dzbthird.ThridApplication;
import com.obroria.dzbthird.module.WXManModule;
import com.ralralia.chivox.ChivoxSdk;
import com.ralralia.chivox.module.WXChiVoxModule;

public class App extends BMWXApplication {
    /**
     * Set in onCreate and null until then, so getInstance returns null and getContext throws a
     * NullPointerException if called earlier.
     */
    private static App sInstance;
    public Application mInstance;
    public boolean isWifi = true;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        sInstance = this;
        // Runs after the static handles are set, so code started here can already call getInstance
        // or getContext.
        InitializeService.start(this);

        /**初始化阿里的MAN统计和反馈**/
        ThridApplication.initAms(this, getApplicationContext());
        /**初始化驰声的Sdk**/
        ChivoxSdk.sdkInitialize(getApplicationContext());
        DzbWeexSdk.sdkInitialize(getApplicationContext());

        // All registrations share one try block, so a WXException from any of them skips every
        // registration after it, and the error is only printed.
        try {
            WXSDKEngine.registerComponent("progress-view", WxDownLoadComponent.class);
            WXSDKEngine.registerModule("download", WxDownLoadModule.class);
            // The gif-view tag is backed by WXFrequencyComponent, whose isRecord and isplaying
            // properties switch its animation.
            WXSDKEngine.registerComponent("gif-view", WXFrequencyComponent.class);
            WXSDKEngine.registerModule("dataHelper", WxDataHelperModule.class);
            WXSDKEngine.registerModule("recognizer", WXChiVoxModule.class);
            WXSDKEngine.registerModule("player", WXFrequencyPlayerModule.class);
            WXSDKEngine.registerModule("rsa", WXRSAModule.class);
            WXSDKEngine.registerModule("author", WeChatLoginModule.class);
            WXSDKEngine.registerModule("checknet", WxNetManagerModule.class);
            WXSDKEngine.registerModule("sysaudio", WxSysaAudioModule.class);
            WXSDKEngine.registerComponent("play-gif", WxPlayingGifComponent.class);
            WXSDKEngine.registerComponent("wave-view", WXWaveComponent.class);
            WXSDKEngine.registerModule("albbman", WXManModule.class);

        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    public static App getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

}
