/*
 * Tests the "sysaudio" Weex module and TextToSpeechManager under Robolectric, moving the main
 * looper's virtual clock forward instead of sleeping. The first test drives playZh, pause,
 * continuePlay and stop through WXSDKEngine.callModuleMethod and counts the answers its callback
 * collects. The second test reads the manager's private synthesizer by reflection to check that
 * volume settings reach it.
 */
package com.obroria.dzb.weex.module;

import android.os.Looper;

import com.iflytek.cloud.SpeechSynthesizer;
import com.obroria.dzb.untils.TextToSpeechManager;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "sysaudio" speaks through TextToSpeechManager and answers when the utterance is done. */
@RunWith(RobolectricTestRunner.class)
public class WxSysaAudioModuleTest {

    /**
     * Runs every main-looper task that falls due within the given seconds of virtual time, so
     * posted speech work finishes at once.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playZhAnswersWhenDoneAndFollowsPauseAndStop() throws Exception {
        // Both callback methods append here, so the count includes answers whether or not the
        // module keeps the callback alive.
        List<Object> answers = new ArrayList<>();
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        };
        WXModule module = WXSDKEngine.createModule("sysaudio", new WXSDKInstance(RuntimeEnvironment.getApplication()));
        // A second of idling lets the module's posted start-up work run before the first playZh
        // call.
        idle(1);
        WXSDKEngine.callModuleMethod(module, "playZh", "one two three four five six", callback);
        // 300 ms lets the utterance start but not finish, so the pause interrupts running speech,
        // and five more seconds with no answer show that pause holds back the done callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        WXSDKEngine.callModuleMethod(module, "pause");
        idle(5);
        assertEquals(0, answers.size());
        WXSDKEngine.callModuleMethod(module, "continuePlay");
        idle(5);
        // After continuePlay the utterance completes and the callback answers exactly once, with
        // true.
        assertEquals(1, answers.size());
        assertEquals(true, answers.get(0));

        WXSDKEngine.callModuleMethod(module, "playZh", "seven eight", callback);
        // Calling stop right after playZh drops the utterance, and the count staying at 1 shows a
        // stopped utterance never answers.
        WXSDKEngine.callModuleMethod(module, "stop");
        idle(5);
        assertEquals(1, answers.size());
        // An empty text answers at once.
        WXSDKEngine.callModuleMethod(module, "playZh", "", callback);
        assertEquals(2, answers.size());
    }

    @Test
    public void setVolumeReachesTheSynthesizerBeforeAndAfterInit() throws Exception {
        TextToSpeechManager manager = new TextToSpeechManager(RuntimeEnvironment.getApplication());
        // The volume is set before idle(1) lets initialization run, and the check at the next
        // assertion shows it still reaches the synthesizer afterwards.
        manager.setVolume("80");
        idle(1);
        // mTts is private, so reflection is the only way to reach the synthesizer and read its
        // "volume" parameter.
        Field tts = TextToSpeechManager.class.getDeclaredField("mTts");
        tts.setAccessible(true);
        SpeechSynthesizer synthesizer = (SpeechSynthesizer) tts.get(manager);
        assertEquals("80", synthesizer.getParameter("volume"));
        manager.setVolume("30");
        assertEquals("30", synthesizer.getParameter("volume"));
    }
}
