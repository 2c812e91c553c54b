/*
 * Bridges Weex JavaScript calls to AudioServicePlayer for background audio, fetching it through
 * getInstance with the Weex instance's context on every call. All methods run off the UI thread
 * and only forward their arguments, with play and playUrls passing their callbacks through and
 * isCanPlay answering through its callback.
 */
package com.obroria.dzb.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.List;

public class WXBgVoicePlayerModule extends WXModule {

    @JSMethod(uiThread = false)
    public void play(String audioName, JSCallback jsCallback) {
        // The same callback is handed over for both callback parameters, so success and failure
        // reports reach one JavaScript function.
        AudioServicePlayer.getInstance(mWXSDKInstance.getContext()).playAudio(audioName, jsCallback, jsCallback);
    }

    /**
     * 丏止音乐播放
     */
    @JSMethod(uiThread = false)
    public void stop() {
        AudioServicePlayer.getInstance(mWXSDKInstance.getContext()).onStop();
    }

    /**
     * 暂停音乐
     */
    @JSMethod(uiThread = false)
    public void audiopause() {
        AudioServicePlayer.getInstance(mWXSDKInstance.getContext()).pause();
    }

    /**
     * 播放
     */
    @JSMethod(uiThread = false)
    public void audioplay() {
        AudioServicePlayer.getInstance(mWXSDKInstance.getContext()).play();
    }

    //是否可以使用这个播放器
    @JSMethod(uiThread = false)
    public void isCanPlay(JSCallback callback) {
        AudioServicePlayer.getInstance(mWXSDKInstance.getContext()).isPlay(callback);
    }

    @JSMethod(uiThread = false)
    public void playUrls(List<String> voiceUrls, JSCallback jsCallback) {
        AudioServicePlayer.getInstance(mWXSDKInstance.getContext()).playUrls(voiceUrls, jsCallback);
    }


    /**
     * 丏止音乐播放
     */
    @JSMethod(uiThread = false)
    public void stopList() {
        // Calls the same onStop as stop, so both stop methods act alike.
        AudioServicePlayer.getInstance(mWXSDKInstance.getContext()).onStop();
    }

}
