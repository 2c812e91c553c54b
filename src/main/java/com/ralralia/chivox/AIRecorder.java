/*
 * Records 16 kHz, 16-bit mono sound from the microphone and feeds it to an engine handle, on a new
 * thread for each start. A volatile flag links start and stop: stop clears it, and the thread then
 * finishes its current read, releases the recorder and calls onStopCallback. Both callbacks run on
 * the recording thread.
 */
package com.ralralia.chivox;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;

import com.chivox.AIEngine;
import com.ralralia.chivox.IChivoc.IAIRecorderCallback;

/***
 *@功能描述:录音, 麦克风的音频(16k, 16bit, 单声道)送入驰声引擎
 */
public class AIRecorder {
    //采样率
    public static final int SAMPLE_RATE = 16000;
    //录音中
    private volatile boolean recording = false;

    /**
     * 开始录音: on a new thread, feeds the engine until stop(); onStartCallback gets 0 once
     * recording runs, -1 when it cannot (no RECORD_AUDIO, microphone not available), and
     * onStopCallback follows the last feed.
     */
    public void start(final Context context, final long engine, final IAIRecorderCallback callback) {
        // Set before the thread starts, so a stop() called right after start() is not undone by
        // this assignment; the loop then does no reads.
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Failure paths clear the flag and report -1 only; onStopCallback is not
                    // called for them.
                    recording = false;
                    callback.onStartCallback(-1);
                    return;
                }
                // The smallest buffer the device accepts for this format, reused for every read.
                int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                // A busy or missing microphone does not make the constructor throw; this state
                // check is what catches it.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    audioRecord.release();
                    recording = false;
                    callback.onStartCallback(-1);
                    return;
                }
                audioRecord.startRecording();
                // Reported only after recording has actually started.
                callback.onStartCallback(0);
                byte[] buffer = new byte[bufferSize];
                while (recording) {
                    int size = audioRecord.read(buffer, 0, buffer.length);
                    // A negative size is an error code from read and is skipped; the loop keeps
                    // going until stop.
                    if (size > 0) {
                        AIEngine.aiengine_feed(engine, buffer, size);
                    }
                }
                audioRecord.stop();
                audioRecord.release();
                // Comes after the last feed, so the listener can end the engine's input here.
                callback.onStopCallback();
            }
        }).start();
    }

    /**
     * 停止录音
     */
    public void stop() {
        recording = false;
    }
}
