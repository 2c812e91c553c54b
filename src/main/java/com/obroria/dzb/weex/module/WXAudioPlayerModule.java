/*
 * Weex module whose five JS methods all run on the UI thread and forward to the AudioPlayer
 * singleton: play passes an audio name and callback to audioPlay, and the others call onDestroy,
 * onStop, onPause and onReplay.
 */
package com.obroria.dzb.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WXAudioPlayerModule extends WXModule {
    /**
     * 播放音频
     */
    @JSMethod(uiThread = true)
    public void play(String audioName,JSCallback jsCallback) {
        // The callback is handed to AudioPlayer, which decides when it is invoked.
        AudioPlayer.getInstance().audioPlay(audioName,jsCallback);
    }
    /*****销毁*******/
    @JSMethod(uiThread = true)
    public void  release(){
        AudioPlayer.getInstance().onDestroy();
    }
    /**
     * 停止播放
     */
    @JSMethod(uiThread = true)
    public void stop(){
        AudioPlayer.getInstance().onStop();
    }
    /**
     * 暂停
     */
    @JSMethod(uiThread = true)
    public void  audiopause(){
        AudioPlayer.getInstance().onPause();
    }
    /**
     * 播放
     */
    @JSMethod(uiThread = true)
    public void  audioplay(){
        AudioPlayer.getInstance().onReplay();
    }
}
