/*
 * Tests the "recognizer" Weex module, which scores spoken sentences and words, by feeding a
 * synthesized tone through Robolectric's ShadowAudioRecord as microphone input. An evaluation
 * grants permissions, creates the module, calls a start method with a reference text and an
 * Answers callback, waits until the fake microphone has been read out, calls stop and then polls
 * for the final answer. Answers arrive on other threads, hence the copy-on-write list and the
 * sleeping poll loops. The reset hook destroys the ChivoxManager singleton and clears the audio
 * source around every test.
 */
package com.ralralia.chivox.module;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import com.ralralia.chivox.ChivoxManager;
import com.ralralia.chivox.entity.ChivoxSentenceInfo;
import com.ralralia.chivox.entity.ChivoxWordInfo;
import com.ralralia.chivox.entity.ChivoxWordListInfo;
import com.ralralia.chivox.entity.SentenceEvaluating;
import com.ralralia.chivox.entity.WordEvaluating;
import com.ralralia.chivox.utils.GsonManager;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class WXChiVoxModuleTest {
    /**
     * Maps holding a "volume" key are progress reports; any other map is a final result or an
     * error. JUnit makes a new test object per test, so each test starts with an empty list.
     */
    private final List<Map<String, Object>> answers = new CopyOnWriteArrayList<>();
    private WXModule recognizer;

    /**
     * Running before and after means a test never inherits an engine or an audio source, even when
     * an earlier test failed midway.
     */
    @Before
    @After
    public void reset() {
        ChivoxManager.getInstance().destroy();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void sentenceIsRecordedAndScored() throws Exception {
        Map<String, Object> answer = evaluate("startSentence", "I like cats.", (short) 8000, READ_PHONE_STATE, RECORD_AUDIO);
        ChivoxSentenceInfo.ResultBean result = ((ChivoxSentenceInfo) answer.get("evaluation")).getResult();
        assertTrue(result.getOverall().intValue() >= 90);
        assertEquals(100, result.getIntegrity().intValue());
        assertEquals(3, result.getDetails().size());
        assertEquals("cats", result.getDetails().get(2).getCharX());
        // The first answer must be a volume report above 60.
        assertTrue(((Integer) answers.get(0).get("volume")) > 60);
    }

    @Test
    public void silenceScoresZero() throws Exception {
        // Amplitude 0 makes one second of silence, which scores zero overall and zero for the
        // single word.
        Map<String, Object> answer = evaluate("startWord", "cat", (short) 0, READ_PHONE_STATE, RECORD_AUDIO);
        ChivoxWordInfo.ResultBean result = ((ChivoxWordInfo) answer.get("evaluation")).getResult();
        assertEquals(0, result.getOverall().intValue());
        assertEquals(0, result.getDetails().get(0).getScore().intValue());
    }

    @Test
    public void withoutPermissionsAnswersError() throws Exception {
        assertTrue(start("startSentence", "I like cats.").containsKey("error"));
        // Without any permission the engine handle stays 0, so the engine was not created.
        assertEquals(0, ChivoxManager.getInstance().getEngine());
        // the engine starts with READ_PHONE_STATE, but recording needs RECORD_AUDIO
        assertTrue(start("startSentence", "I like cats.", READ_PHONE_STATE).containsKey("error"));
        // A nonzero handle shows the engine was created even though recording then failed.
        assertTrue(ChivoxManager.getInstance().getEngine() != 0);
    }

    @Test
    public void parsedResultsKeepIntegrityAndSerialize() throws Exception {
        // The result JSON holds integrity, info, details and statics; the info classes expect it
        // wrapped under a "result" key.
        String result = "{\"integrity\":90,\"info\":{\"volume\":9},\"details\":[{\"char\":\"it\"}],\"statics\":[{\"char\":\"it\"}]}";
        SentenceEvaluating sentence = GsonManager.getInstance().getGson().fromJson(result, SentenceEvaluating.class);
        ChivoxWordListInfo.ResultBean list = GsonManager.getInstance().getGson().fromJson("{\"result\":" + result + "}", ChivoxWordListInfo.class).getResult();
        assertEquals(90, sentence.getIntegrity().intValue());
        assertEquals(90, list.getIntegrity().intValue());
        for (Serializable parsed : new Serializable[]{sentence, list, GsonManager.getInstance().getGson().fromJson(result, WordEvaluating.class),
                GsonManager.getInstance().getGson().fromJson("{\"result\":" + result + "}", ChivoxSentenceInfo.class),
                GsonManager.getInstance().getGson().fromJson("{\"result\":" + result + "}", ChivoxWordInfo.class)}) {
            // writeObject throws if any object in the parsed tree is not serializable, so this
            // checks every nested bean as well.
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(parsed);
        }
    }

    /** Plays one second of a 440 Hz tone at the amplitude into the microphone, then stops. */
    private Map<String, Object> evaluate(String method, String refText, short amplitude, String... permissions) throws Exception {
        // The fake microphone is installed before the module exists, so recording reads the tone
        // from its first buffer.
        AtomicBoolean drained = speak(amplitude);
        recognizer(permissions);
        WXSDKEngine.callModuleMethod(recognizer, method, refText, new Answers());
        // stop comes only after the whole second has been read, so the engine scores the complete
        // tone.
        await(drained);
        WXSDKEngine.callModuleMethod(recognizer, "stop");
        return lastAnswer();
    }

    /** The microphone gives one second of a 440 Hz tone at the amplitude, then nothing; the flag tells it was all read. */
    public static AtomicBoolean speak(short amplitude) {
        final AtomicBoolean drained = new AtomicBoolean();
        // 32000 bytes hold 16000 samples of 16 bits, one second at 16000 Hz.
        final byte[] pcm = new byte[32000];
        for (int i = 0; i < pcm.length / 2; i++) {
            // Sample i is amplitude times sin(2π·440·i/16000); for example i = 0 gives 0, and the
            // peaks reach the amplitude.
            short sample = (short) (amplitude * Math.sin(2 * Math.PI * 440 * i / 16000));
            // Samples are stored low byte first: 8000, hex 1F40, becomes 0x40 then 0x1F.
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int position;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Each read copies at most what remains; once position reaches 32000 every read
                // returns 0 bytes, the silence after the tone.
                int n = Math.min(size, pcm.length - position);
                System.arraycopy(pcm, position, buffer, offset, n);
                position += n;
                // The flag turns true on the read that copies the last byte and stays true after
                // that.
                drained.set(position == pcm.length);
                return n;
            }
        });
        return drained;
    }

    private Map<String, Object> start(String method, String refText, String... permissions) throws Exception {
        // The list is cleared because these calls use no audio and only their own answer matters.
        answers.clear();
        recognizer(permissions);
        WXSDKEngine.callModuleMethod(recognizer, method, refText, new Answers());
        return lastAnswer();
    }

    private void recognizer(String... permissions) throws Exception {
        // With no permissions passed nothing is granted, which is how the error case is set up.
        shadowOf(getApplication()).grantPermissions(permissions);
        recognizer = WXSDKEngine.createModule("recognizer", new WXSDKInstance(getApplication()));
    }

    private Map<String, Object> lastAnswer() throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds; a trailing volume report keeps it
        // waiting for the final answer.
        for (int i = 0; i < 500; i++) {
            if (!answers.isEmpty() && !answers.get(answers.size() - 1).containsKey("volume")) {
                return answers.get(answers.size() - 1);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer: " + answers);
    }

    private static void await(AtomicBoolean flag) throws InterruptedException {
        // Waits up to about five seconds, then fails if the microphone was not fully read.
        for (int i = 0; i < 500 && !flag.get(); i++) {
            Thread.sleep(10);
        }
        assertTrue(flag.get());
    }

    /**
     * Both invoke kinds go into the shared list; the unchecked cast expects the module to answer
     * with maps.
     */
    private class Answers implements JSCallback {
        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Object data) {
            answers.add((Map<String, Object>) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    }
}
