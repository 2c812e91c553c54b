/*
 * Weex module that scores spoken English. startWord and startSentence share start, which
 * initialises the shared engine, opens an evaluation with a JSON request and records into it, all
 * on the manager's worker thread. The engine's answers reach the script through Evaluation. stop
 * only ends recording, and the engine then answers; cancel also cancels the evaluation.
 */
package com.ralralia.chivox.module;

import com.chivox.AIEngine;
import com.ralralia.chivox.AIRecorder;
import com.ralralia.chivox.ChivoxManager;
import com.ralralia.chivox.IChivoc.AiengineCallback;
import com.ralralia.chivox.IChivoc.IAIRecorderCallback;
import com.ralralia.chivox.entity.ChivoxSentenceInfo;
import com.ralralia.chivox.entity.ChivoxWordInfo;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/***
 *@功能描述:驰声语音评测模块 ("recognizer"): 评测单词或句子, 录音, 停止.
 * The script's callback gets {"volume": int} while recording (kept alive), then once
 * {"evaluation": ChivoxWordInfo or ChivoxSentenceInfo}, or {"error": String}.
 */
public class WXChiVoxModule extends WXModule {
    //驰声Key
    private static final String APP_KEY = "YOUR_CHIVOX_APP_KEY";
    //驰声secret
    private static final String SECRET_KEY = "YOUR_CHIVOX_SECRET_KEY";
    //录音
    private final AIRecorder recorder = new AIRecorder();

    /**
     * 评测单词
     */
    @JSMethod(uiThread = false)
    public void startWord(String refText, JSCallback jsCallback) {
        // Word scoring uses core type en.word.score, with refText as the word to be spoken.
        start("en.word.score", refText, new Evaluation<ChivoxWordInfo>(jsCallback) {
        });
    }

    /**
     * 评测句子
     */
    @JSMethod(uiThread = false)
    public void startSentence(String refText, JSCallback jsCallback) {
        // The same flow with core type en.sent.score, its result read as ChivoxSentenceInfo.
        start("en.sent.score", refText, new Evaluation<ChivoxSentenceInfo>(jsCallback) {
        });
    }

    /**
     * 停止录音, the evaluation is answered
     */
    @JSMethod(uiThread = false)
    public void stop() {
        // Only ends recording; the recorder thread then calls aiengine_stop after its last feed,
        // and the engine's answer reaches the script through the callback.
        recorder.stop();
    }

    /**
     * 取消评测, nothing is answered
     */
    @JSMethod(uiThread = false)
    public void cancel() {
        // The engine's evaluation is cancelled before the recorder stops; the recorder still calls
        // aiengine_stop when its thread ends.
        AIEngine.aiengine_cancel(ChivoxManager.getInstance().getEngine());
        recorder.stop();
    }

    private void start(final String coreType, final String refText, final Evaluation<?> evaluation) {
        final ChivoxManager manager = ChivoxManager.getInstance();
        // init runs on the manager's one worker thread, so the evaluation queued after it sees its engine
        manager.init(APP_KEY, SECRET_KEY);
        manager.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // Read on the worker thread after init, so 0 means init produced no engine.
                final long engine = manager.getEngine();
                if (engine == 0) {
                    evaluation.error("engine not initialised (READ_PHONE_STATE)");
                    return;
                }
                // The 64-byte array is a buffer handed to the engine and not read afterwards; the
                // anonymous callback receives each answer from the engine.
                int ret = AIEngine.aiengine_start(engine, param(coreType, refText), new byte[64],
                        new AIEngine.aiengine_callback() {
                            @Override
                            public int run(byte[] id, int type, byte[] data, int size) {
                                // Only size bytes are decoded, since data may be longer than the
                                // message.
                                evaluation.callBack(new String(data, 0, size, StandardCharsets.UTF_8).trim());
                                return 0;
                            }
                        }, mWXSDKInstance.getContext());
                // A non-zero return means no evaluation was opened, so recording never starts and
                // the script gets an error.
                if (ret != 0) {
                    evaluation.error("evaluation not started");
                    return;
                }
                recorder.start(mWXSDKInstance.getContext(), engine, new IAIRecorderCallback() {
                    @Override
                    public void onStopCallback() {
                        // Runs on the recorder thread after the last feed, so the engine receives
                        // all of the audio before it is stopped.
                        AIEngine.aiengine_stop(engine);
                    }

                    @Override
                    public void onStartCallback(int result) {
                        // Only failure is handled here; on 0 the answers come through the engine
                        // callback. The evaluation opened above is cancelled so it is not left
                        // open.
                        if (result != 0) {
                            AIEngine.aiengine_cancel(engine);
                            evaluation.error("recording not started (RECORD_AUDIO)");
                        }
                    }
                });
            }
        });
    }

    /**
     * 评测参数
     */
    private static String param(String coreType, String refText) {
        try {
            // The audio fields describe what AIRecorder feeds: 16000 Hz, one channel, 2 bytes per
            // sample.
            return new JSONObject()
                    .put("coreProvideType", "cloud")
                    .put("soundIntensityEnable", 1)
                    .put("audio", new JSONObject()
                            .put("audioType", "wav")
                            .put("sampleRate", AIRecorder.SAMPLE_RATE)
                            .put("channel", 1)
                            .put("sampleBytes", 2))
                    .put("request", new JSONObject()
                            .put("coreType", coreType)
                            .put("refText", refText)
                            .put("rank", 100))
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 评测回调: the result type T comes from the anonymous subclass, as AiengineCallback reads it.
     */
    private abstract static class Evaluation<T> extends AiengineCallback<T> {
        private final JSCallback jsCallback;

        Evaluation(JSCallback jsCallback) {
            this.jsCallback = jsCallback;
        }

        @Override
        public void evaluatingEnd(T entity) {
            // invoke without keep-alive ends the script's callback, so no volume reaches the
            // script after the result.
            jsCallback.invoke(Collections.singletonMap("evaluation", entity));
        }

        @Override
        public void valume(int valume) {
            // Kept alive because volume arrives many times during one evaluation.
            jsCallback.invokeAndKeepAlive(Collections.singletonMap("volume", valume));
        }

        void error(String message) {
            // Ends the callback just as a result does, so the script gets one final answer of
            // either kind.
            jsCallback.invoke(Collections.singletonMap("error", message));
        }
    }
}
