/*
 * Wraps an iFlytek speech synthesizer so callers can speak, pause, resume, stop and release
 * text-to-speech with simple calls. The constructor creates the synthesizer from DzbWeexSdk's
 * static Context. Once the engine reports init code 0, setParam pushes the language, voice, volume
 * and audio settings, and asks for storage permission before it sets an output file path.
 * Synthesis events reach the caller through three optional one-method listener interfaces, fed by
 * one shared SynthesizerListener. After release the synthesizer is null, and every playback method
 * only logs or does nothing.
 */
package com.obroria.dzb.untils;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.obroria.dzb.DzbWeexSdk;
import com.evtaria.cjdzbreading.common.utils.LogUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class TextToSpeechManager implements InitListener {
    private OnSpeechErrorListen onSpeechErrorListen;
    private OnSpeechListen onSpeechListen;
    private OnSpeechPrepareListen onSpeechPrepareListen;
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Context mContext;
    /**
     * "1" selects zh_cn in setParam; any other value, including the default "0", selects en_us.
     */
    public String language = "0";
    private String volume = "60";
    private String mEngineType = "cloud";
    /**
     * Last buffering and playback percentages, written by the synthesizer callbacks below.
     */
    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;

    private SpeechSynthesizer mTts;
    private String voicer = "xiaoping";
    /**
     * Shared callback passed to every startSpeaking call; it forwards begin, completion and error
     * to whichever listeners are set and skips null ones.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        public void onSpeakBegin() {
            LogUtil.d("开始播放");
            if (TextToSpeechManager.this.onSpeechPrepareListen != null) {
                TextToSpeechManager.this.onSpeechPrepareListen.speechPrepare();
            }
        }

        public void onSpeakPaused() {
            LogUtil.d("暂停播放");
        }

        public void onSpeakResumed() {
            LogUtil.d("继续播放");
        }

        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            TextToSpeechManager.this.mPercentForBuffering = percent;
        }

        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            TextToSpeechManager.this.mPercentForPlaying = percent;
        }

        // A null error means the text finished normally and fires speechDone; otherwise
        // speechError fires and the error text is logged.
        public void onCompleted(SpeechError error) {
            if (error == null) {
                LogUtil.d("播放完成");
                if (TextToSpeechManager.this.onSpeechListen != null) {
                    TextToSpeechManager.this.onSpeechListen.speechDone();
                }
            } else {
                if (TextToSpeechManager.this.onSpeechErrorListen != null) {
                    TextToSpeechManager.this.onSpeechErrorListen.speechError();
                }
                LogUtil.d(error.getPlainDescription(true));
            }
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    public interface OnSpeechErrorListen {
        void speechError();
    }

    public interface OnSpeechListen {
        void speechDone();
    }

    public interface OnSpeechPrepareListen {
        void speechPrepare();
    }

    public void onInit(int code) {
    }

    public TextToSpeechManager(Context context) {
        this.mContext = context;
        // Uses the Context stored by DzbWeexSdk.sdkInitialize, so that call must have run first;
        // mContext is kept only for toasts and the permission request.
        this.mTts = SpeechSynthesizer.createSynthesizer(DzbWeexSdk.getContext(), new InitListener() {
            public void onInit(int code) {
                Log.d("InitListener", "InitListener init() code = " + code);
                // A non-zero code means init failed: a toast shows the code and setParam is
                // skipped, so none of its parameters are applied.
                if (code != 0) {
                    Toast.makeText(TextToSpeechManager.this.mContext, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
                    return;
                }
                System.out.println("ErrorCode:" + code);
                TextToSpeechManager.this.setParam();
            }
        });
    }

    /**
     * language is read only in setParam, and setParam runs only from the init callback. A call
     * made after init has finished has no effect on the current synthesizer.
     */
    public void setLanguage() {
        this.language = "1";
    }

    /**
     * Stored so a later setParam reuses it, and applied at once when the synthesizer exists.
     */
    public void setVolume(String volume) {
        this.volume = volume;
        if (this.mTts != null) {
            this.mTts.setParameter("volume", volume);
        }
    }

    private void setParam() {
        // Clears earlier parameters, so it must stay before the settings below.
        this.mTts.setParameter("params", null);
        if (this.language.equals("1")) {
            this.mTts.setParameter("language", "zh_cn");
        } else {
            this.mTts.setParameter("language", "en_us");
        }
        // The cloud engine uses the voicer name, a fixed speed and pitch of 50, and the stored
        // volume, which defaults to "60".
        if (this.mEngineType.equals("cloud")) {
            this.mTts.setParameter("engine_type", "cloud");
            this.mTts.setParameter("voice_name", this.voicer);
            this.mTts.setParameter("speed", "50");
            this.mTts.setParameter("pitch", "50");
            this.mTts.setParameter("volume", this.volume);
        } else {
            this.mTts.setParameter("engine_type", "local");
            this.mTts.setParameter("voice_name", "");
        }
        this.mTts.setParameter("stream_type", "2");
        this.mTts.setParameter("request_audio_focus", "true");
        this.mTts.setParameter("audio_format", "wav");
        // The output path is set only from the granted callback, which may fire after setParam
        // returns; if permission is denied, only a toast appears and no path is set.
        AndPermission.with(this.mContext).runtime().permission(this.permissions).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                TextToSpeechManager.this.mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Toast.makeText(TextToSpeechManager.this.mContext, "需开启权限", Toast.LENGTH_SHORT).show();
            }
        }).start();
    }

    public void speak(String msg) {
        // An empty or null message, or a released synthesizer, only logs and returns.
        if (TextUtils.isEmpty(msg) || this.mTts == null) {
            Log.e("HH", "请初始化");
            return;
        }
        // Stops any current utterance before starting the new text.
        if (this.mTts.isSpeaking()) {
            this.mTts.stopSpeaking();
        }
        this.mTts.startSpeaking(msg, this.mTtsListener);
    }

    public void pause() {
        if (this.mTts != null) {
            if (this.mTts.isSpeaking()) {
                this.mTts.pauseSpeaking();
            }
        } else {
            Log.e("HH", "请初始化");
        }
    }

    public void continuePlay() {
        if (this.mTts != null) {
            if (this.mTts.isSpeaking()) {
                this.mTts.resumeSpeaking();
            }
        } else {
            Log.e("HH", "请初始化");
        }
    }

    public void stop() {
        if (this.mTts != null && this.mTts.isSpeaking()) {
            this.mTts.stopSpeaking();
        }
    }

    /**
     * Stops speech, drops the callback and destroys the synthesizer; nulling mTts makes a second
     * call a no-op and turns later speak, pause and continuePlay into log-only calls.
     */
    public void release() {
        if (this.mTts != null) {
            if (this.mTts.isSpeaking()) {
                this.mTts.stopSpeaking();
            }
            this.mTtsListener = null;
            this.mTts.destroy();
            this.mTts = null;
        }
    }

    /**
     * Each setter replaces the single stored listener; passing null silences that event.
     */
    public void setOnSpeechListener(OnSpeechListen onSpeechListen) {
        this.onSpeechListen = onSpeechListen;
    }

    public void setOnErrorSpeechListener(OnSpeechErrorListen onSpeechErrorListen) {
        this.onSpeechErrorListen = onSpeechErrorListen;
    }

    public void setOnPreparedListener(OnSpeechPrepareListen onSpeechPrepareListen) {
        this.onSpeechPrepareListen = onSpeechPrepareListen;
    }
}
