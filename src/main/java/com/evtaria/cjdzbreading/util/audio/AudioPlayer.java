package com.evtaria.cjdzbreading.util.audio;

import com.obroria.dzb.DzbWeexSdk;
import com.obroria.dzb.untils.TextToSpeechManager;

/**
 * Speaks a word, or several words joined by spaces, through the app's speech synthesizer. The
 * playback listener is called when the text has been spoken to the end.
 */
public class AudioPlayer {

    public interface PlaybackListener {
        void onPlaybackFinished();
    }

    private final TextToSpeechManager speechManager = new TextToSpeechManager(DzbWeexSdk.getContext());
    private PlaybackListener playbackListener;

    public AudioPlayer() {
        speechManager.setOnSpeechListener(() -> {
            if (playbackListener != null) {
                playbackListener.onPlaybackFinished();
            }
        });
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void play(String text) {
        speechManager.speak(text);
    }

    public void stop() {
        speechManager.stop();
    }

    public void release() {
        speechManager.release();
    }
}
