/*
 * Exposes the same JavaScript methods as WXFrequencyPlayerModule but routes them to
 * FrequencyPlayer2, fetched through getInstance with the Weex instance's context on every call.
 * Its methods play an audio by id and name, pause, resume, stop, switch speaker and earpiece and
 * set speed. All of them run on the UI thread except stop, which runs on the JS thread.
 */
package com.obroria.dzb.weex.module;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WXFrequencyPlayerModule2 extends WXModule {


    /**
     * 播放mp3网络地址
     */
    @JSMethod(uiThread = true)
    public void playAudio(String id, String audioName, String isService, JSCallback jsCallback, JSCallback errCallback) {
        // isService is passed on unchanged as a string, and this module does no parsing of it.
        FrequencyPlayer2.getInstance(mWXSDKInstance.getContext()).playAudio(id, audioName, isService, jsCallback, errCallback);
    }

    /**
     * 扬声器和听筒转换（只支持听筒和扬声器的切换）
     */
    @JSMethod(uiThread = true)
    public void setVolumeLoudly(Boolean isLoudly) {
        FrequencyPlayer2.getInstance(mWXSDKInstance.getContext()).setVolumeLoudly(isLoudly);
    }

    /**
     * 播放速度
     */
    @JSMethod(uiThread = true)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setSpeed(int speedType) {
        FrequencyPlayer2.getInstance(mWXSDKInstance.getContext()).setSpeed(speedType);
    }

    /**
     * 播放
     */
    @JSMethod(uiThread = true)
    public void play() {
        FrequencyPlayer2.getInstance(mWXSDKInstance.getContext()).play();
    }

    /**
     * 丏止音乐播放
     */
    @JSMethod(uiThread = false)
    public void stop() {
        FrequencyPlayer2.getInstance(mWXSDKInstance.getContext()).onStop();
    }

    /**
     * 暂停音乐
     */
    @JSMethod(uiThread = true)
    public void pause() {
        FrequencyPlayer2.getInstance(mWXSDKInstance.getContext()).pause();
    }
}
