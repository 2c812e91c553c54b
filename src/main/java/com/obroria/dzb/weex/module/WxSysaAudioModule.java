/*
 * Speaks text through one TextToSpeechManager per module instance, built from the SDK's global
 * context. play reads a list item by item, using the index field and a completion listener to
 * advance with a half-second gap. playZh and playEn each speak one string, and only playZh reports
 * completion. pause, continuePlay and stop act on the same manager.
 */
package com.obroria.dzb.weex.module;

import android.os.Handler;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.obroria.dzb.DzbWeexSdk;
import com.obroria.dzb.untils.TextToSpeechManager;

import java.util.List;

public class WxSysaAudioModule extends WXModule {
    private TextToSpeechManager speechManager = new TextToSpeechManager(DzbWeexSdk.getContext());
    /**
     * Holds the position in the list given to the latest play call, and is advanced from the
     * completion listener.
     */
    private int index = 0;

    @JSMethod(uiThread = false)
    public void play(List<String> stringList) {
        if (speechManager == null) {
            speechManager = new TextToSpeechManager(DzbWeexSdk.getContext());
        }
        // The index is reset first, so a new call starts at item 0 even when the list is empty.
        index = 0;
        if (stringList.isEmpty()) {
            return;
        }
        speechManager.speak(stringList.get(index));
        // With three items, item 0 is spoken first. Each completion raises index to 1, then 2, and
        // speaks that item 500 ms later. The third completion makes index 3, which is not below
        // the size, so the manager is stopped.
        speechManager.setOnSpeechListener(new TextToSpeechManager.OnSpeechListen() {
            @Override
            public void speechDone() {
                index++;
                if (index < stringList.size()) {
                    //说话结束再过0.5S再继续说
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // index is read when this delayed task runs, on the Looper of the
                            // thread that created the Handler inside speechDone.
                            speechManager.speak(stringList.get(index));
                        }
                    }, 500);

                } else {
                    speechManager.stop();

                }
            }
        });
    }

    @JSMethod(uiThread = false)
    public void playZh(String wordStr, final JSCallback jsCallback) {
        // Null or empty text skips speaking and invokes the callback with true at once, so
        // JavaScript gets true either way.
        if (wordStr != null && wordStr.length() != 0) {
            if (speechManager == null) {
                speechManager = new TextToSpeechManager(DzbWeexSdk.getContext());
            }
            speechManager.setLanguage();
            speechManager.speak(wordStr);

            speechManager.setOnSpeechListener(new TextToSpeechManager.OnSpeechListen() {
                @Override
                public void speechDone() {
                    jsCallback.invoke(true);
                }
            });
        } else {
            jsCallback.invoke(true);
        }
    }

    @JSMethod(uiThread = false)
    public void playEn(String wordStr, final JSCallback jsCallback) {
        if (speechManager == null) {
            speechManager = new TextToSpeechManager(DzbWeexSdk.getContext());
        }
        // This speaks without calling setLanguage, and its listener does nothing on completion.
        speechManager.speak(wordStr);
        speechManager.setOnSpeechListener(new TextToSpeechManager.OnSpeechListen() {
            @Override
            public void speechDone() {
            }
        });
    }


    @JSMethod(uiThread = false)
    public void pause() {
        // Unlike continuePlay and stop, pause creates the manager when it is missing.
        if (speechManager == null) {
            speechManager = new TextToSpeechManager(DzbWeexSdk.getContext());
        }
        speechManager.pause();
    }

    @JSMethod(uiThread = false)
    public void continuePlay() {
        if (speechManager != null)
            speechManager.continuePlay();

    }

    @JSMethod(uiThread = false)
    public void stop() {
        if (speechManager != null)
            speechManager.stop();

    }


}
