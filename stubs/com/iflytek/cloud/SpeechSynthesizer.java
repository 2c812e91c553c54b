/*
 * Stand-in for the iFlytek speech synthesizer (com.iflytek.cloud), a cloud service that is not
 * rebuilt: it makes no sound, but plays an utterance through in time on the main looper, one word
 * every WORD_MILLIS, reporting begin, buffer and speak progress and completion to the listener;
 * pause, resume and stop act on that schedule. Without SpeechUtility.createUtility the synthesizer
 * is not made and the init listener gets an error code.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final long WORD_MILLIS = 200;
    /** The code the init listener gets when the speech utility was not created. */
    public static final int ERROR_ENGINE_INIT_FAIL = 21001;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private SynthesizerListener mListener;
    private String[] mWords;
    private int mSpoken;
    private boolean mSpeaking;
    private boolean mPaused;
    private final Runnable mNextWord = this::speakNextWord;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        boolean ready = SpeechUtility.getUtility() != null;
        SpeechSynthesizer synthesizer = ready ? new SpeechSynthesizer() : null;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ready ? 0 : ERROR_ENGINE_INIT_FAIL));
        }
        return synthesizer;
    }

    /** The voice settings are kept (a null "params" clears them) but change nothing in a synthesizer that makes no sound. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            mParams.clear();
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return mParams.get(key);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        mListener = listener;
        mWords = text.trim().split("\\s+");
        mSpoken = 0;
        mSpeaking = true;
        mPaused = false;
        mHandler.post(() -> {
            if (mListener == listener) {
                listener.onSpeakBegin();
                listener.onBufferProgress(100, 0, text.length(), null);
            }
        });
        mHandler.postDelayed(mNextWord, WORD_MILLIS);
        return 0;
    }

    private void speakNextWord() {
        mSpoken++;
        mListener.onSpeakProgress(mSpoken * 100 / mWords.length, 0, mSpoken);
        if (mSpoken < mWords.length) {
            mHandler.postDelayed(mNextWord, WORD_MILLIS);
        } else {
            mSpeaking = false;
            mListener.onCompleted(null);
        }
    }

    public boolean isSpeaking() {
        return mSpeaking;
    }

    public void pauseSpeaking() {
        if (mSpeaking && !mPaused) {
            mPaused = true;
            mHandler.removeCallbacks(mNextWord);
            mListener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (mSpeaking && mPaused) {
            mPaused = false;
            mListener.onSpeakResumed();
            mHandler.postDelayed(mNextWord, WORD_MILLIS);
        }
    }

    public void stopSpeaking() {
        mHandler.removeCallbacks(mNextWord);
        mSpeaking = false;
        mPaused = false;
    }

    public boolean destroy() {
        stopSpeaking();
        mListener = null;
        return true;
    }
}
