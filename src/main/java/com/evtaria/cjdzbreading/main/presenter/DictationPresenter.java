package com.evtaria.cjdzbreading.main.presenter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.dao.ReadingDao;
import com.evtaria.cjdzbreading.dao.entity.ChaptersDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingSentenceDao;
import com.evtaria.cjdzbreading.main.contract.DictationContract.DictationView;
import com.evtaria.cjdzbreading.model.entity.ChapterListBean;
import com.obroria.dzb.weex.mydownload.FileUntils;

import java.io.File;
import java.util.List;

/**
 * Dictation of one chapter of a downloaded course: the sentences in order, each one's audio from
 * the unpacked course, its answer for the view to grade, and in timed mode a countdown per
 * sentence that moves on when it runs out. The view reports whether each sentence was typed right.
 */
public class DictationPresenter extends MvpPresenter<DictationView> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long courseId;
    private ChapterListBean chapter;
    private boolean[] answerStates;
    private int index;
    private MediaPlayer mediaPlayer;
    private boolean free;
    private int seconds;
    private int remaining;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (getView() == null) {
                return;
            }
            remaining--;
            getView().showHint(false, remaining);
            if (remaining <= 0) {
                // Time is up: the sentence is graded as typed so far, and the next one comes.
                compareAnswer(false);
                nextSentence();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Reads the chapter's sentences from Realm; the view gets the chapter, its title and the first
     * sentence.
     */
    public void loadChapter(long courseId, long chapterId) {
        this.courseId = courseId;
        getView().showLoading();
        String chapterName = null;
        for (ChaptersDao chapterDao : ReadingDao.getChapters((int) courseId)) {
            if (chapterDao.getReadingChapterId() == chapterId) {
                chapterName = chapterDao.getChapterName();
            }
        }
        List<ReadingSentenceDao> sentences = ReadingDao.getSentences((int) chapterId);
        if (chapterName == null || sentences.isEmpty()) {
            getView().showError("没有找到本章的句子，请先下载课程");
            return;
        }
        chapter = new ChapterListBean(sentences);
        answerStates = new boolean[sentences.size()];
        index = 0;
        getView().showChapters(chapter);
        getView().setTitle(chapterName);
        showSentence();
    }

    /** The sentence's answer as the view reads it: "phonetic:sentence", or the sentence alone. */
    private String answer(int position) {
        ReadingSentenceDao sentence = chapter.getSentences().get(position);
        if (TextUtils.isEmpty(sentence.getPhonetic())) {
            return sentence.getEnSentence();
        }
        return sentence.getPhonetic() + ":" + sentence.getEnSentence();
    }

    private void showSentence() {
        getView().clearInput(false);
        compareAnswer(false);
    }

    /**
     * Free mode has no time limit; timed mode gives each sentence the given seconds, counted from
     * now. The first setup and a reset after a settings change both drop any running countdown.
     */
    public void setupTimer(boolean free, int seconds, boolean reset) {
        this.free = free;
        this.seconds = seconds;
        startCountdown();
    }

    private void startCountdown() {
        handler.removeCallbacks(tick);
        getView().showHint(free, seconds);
        counting = !free;
        if (counting) {
            remaining = seconds;
            handler.postDelayed(tick, 1000);
        }
    }

    public void playAudio() {
        if (chapter == null) {
            getView().showPlayIdle();
            return;
        }
        File audio = new File(FileUntils.baseDownPath + "couese_" + courseId, chapter.getSentences().get(index).getAudioName() + ".mp3");
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(mp -> {
                    if (getView() != null) {
                        getView().showPlayIdle();
                    }
                });
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audio.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            getView().showPlaying();
        } catch (Exception e) {
            getView().showPlayIdle();
            getView().showError("音频无法播放");
        }
    }

    public void stopAudio() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        getView().showPlayIdle();
    }

    /** Leaving the screen pauses the audio and the countdown; onStart goes on counting. */
    public void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            getView().showPlayIdle();
        }
        handler.removeCallbacks(tick);
    }

    public void onStart() {
        if (counting) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    public void compareAnswer(boolean showAnswer) {
        if (chapter != null) {
            getView().showResult(index, answer(index), showAnswer);
        }
    }

    /** The next sentence, or after the last one the result: the number of sentences and of right ones. */
    public void nextSentence() {
        if (chapter == null) {
            return;
        }
        stopAudio();
        if (index < answerStates.length - 1) {
            index++;
            showSentence();
            startCountdown();
        } else {
            handler.removeCallbacks(tick);
            counting = false;
            int correct = 0;
            for (boolean right : answerStates) {
                if (right) {
                    correct++;
                }
            }
            getView().openResult(String.valueOf(answerStates.length), String.valueOf(correct));
        }
    }

    /** The screen is gone: no more countdown, and the player is freed. */
    @Override
    public void detachView() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.detachView();
    }

    public void setAnswerState(int index, boolean state) {
        if (answerStates != null && index < answerStates.length) {
            answerStates[index] = state;
        }
    }
}
