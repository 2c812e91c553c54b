package com.evtaria.cjdzbreading.main.presenter;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.dao.ReadingDao;
import com.evtaria.cjdzbreading.dao.entity.ChaptersDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingSentenceDao;
import com.evtaria.cjdzbreading.main.contract.ReadingDetailContract;
import com.obroria.dzb.weex.mydownload.FileUntils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Reads a chapter: shows its sentences from Realm as the reading settings (ReadingSetupActivity)
 * say, and plays their audio from the unpacked course. "sentencemode" is what each sentence gets:
 * 0 slow, normal and a pause as long as the sentence; 1 normal, fast and a pause; 2 one play;
 * 3 to 6 two to five plays. "coursemode" is what follows the chapter's end: 0 the next chapter,
 * 1 stop, 2 to 5 the chapter again until it has played two to five times. Paragraph mode joins the
 * sentences of one paragraph and, having no loop settings, plays each sentence once and stops.
 */
public class ReadingDetailPresenter extends MvpPresenter<ReadingDetailContract.ReadingDetailView> {
    private static final int SLOW = 0, NORMAL = 1, FAST = 2, PAUSE = 3;
    private static final float[] SPEEDS = {0.75f, 1f, 1.5f};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long courseId;
    private List<ChaptersDao> chapters;
    private int chapterPosition;
    private List<ReadingSentenceDao> sentences = new ArrayList<>();
    /** The shown item (sentence or paragraph) of each sentence. */
    private int[] itemOfSentence;
    private int[] steps;
    private boolean paragraphMode;
    private int courseMode;
    private int sentenceIndex, stepIndex, chapterRound, lastDuration;
    private MediaPlayer player;

    public void loadChapter(long courseId, List<ChaptersDao> chapters, int position) {
        this.courseId = courseId;
        this.chapters = chapters;
        this.chapterPosition = position;
        showAndPlay();
    }

    public boolean isPhoneticExisted() {
        return ReadingDao.getCourse((int) courseId).isPhoneticExisted();
    }

    /** The settings changed: the chapter is shown again as they say and played from its start. */
    public void reloadSettings() {
        showAndPlay();
    }

    private void showAndPlay() {
        stopPlayback();
        ChaptersDao chapter = chapters.get(chapterPosition);
        ReadingDao.setLastChapter((int) courseId, chapter.getReadingChapterId());
        paragraphMode = SpUtils.getInt("mode", 0) == 1;
        courseMode = SpUtils.getInt("coursemode", 1);
        steps = paragraphMode ? new int[]{NORMAL} : stepsOf(SpUtils.getInt("sentencemode", 2));
        sentences = ReadingDao.getSentences(chapter.getReadingChapterId());
        itemOfSentence = new int[sentences.size()];
        List<ReadingSentenceDao> items = paragraphMode ? joinParagraphs() : sentences;
        for (int i = 0; !paragraphMode && i < itemOfSentence.length; i++) {
            itemOfSentence[i] = i;
        }
        boolean phonetic = !paragraphMode && SpUtils.getBoolean("show_phonetic", false) && isPhoneticExisted();
        getView().showChapter(chapter.getChapterName(), items, SpUtils.getBoolean("show_english", true),
                SpUtils.getBoolean("show_chinese", true), phonetic);
        chapterRound = 1;
        sentenceIndex = 0;
        stepIndex = 0;
        if (!sentences.isEmpty()) {
            playStep();
        }
    }

    private static int[] stepsOf(int sentenceMode) {
        if (sentenceMode == 0) {
            return new int[]{SLOW, NORMAL, PAUSE};
        } else if (sentenceMode == 1) {
            return new int[]{NORMAL, FAST, PAUSE};
        }
        int[] plays = new int[Math.max(1, sentenceMode - 1)];
        Arrays.fill(plays, NORMAL);
        return plays;
    }

    /** One item per paragraph (paraNo), its sentences joined. */
    private List<ReadingSentenceDao> joinParagraphs() {
        List<ReadingSentenceDao> paragraphs = new ArrayList<>();
        ReadingSentenceDao last = null;
        for (int i = 0; i < sentences.size(); i++) {
            ReadingSentenceDao sentence = sentences.get(i);
            if (last != null && Objects.equals(last.getParaNo(), sentence.getParaNo())) {
                last.setEnSentence(last.getEnSentence() + " " + sentence.getEnSentence());
                last.setZhSentence(last.getZhSentence() + sentence.getZhSentence());
            } else {
                last = new ReadingSentenceDao();
                last.setParaNo(sentence.getParaNo());
                last.setEnSentence(sentence.getEnSentence());
                last.setZhSentence(sentence.getZhSentence());
                paragraphs.add(last);
            }
            itemOfSentence[i] = paragraphs.size() - 1;
        }
        return paragraphs;
    }

    private void playStep() {
        ReadingSentenceDao sentence = sentences.get(sentenceIndex);
        getView().showPlaying(itemOfSentence[sentenceIndex]);
        if (steps[stepIndex] == PAUSE) {
            handler.postDelayed(this::nextStep, lastDuration);
            return;
        }
        releasePlayer();
        File audio = new File(FileUntils.baseDownPath + "couese_" + courseId, sentence.getAudioName() + ".mp3");
        if (!audio.exists()) {
            return;
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> {
            lastDuration = mp.getDuration();
            nextStep();
        });
        try {
            player.setDataSource(audio.getPath());
            player.prepare();
        } catch (IOException e) {
            releasePlayer();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(SPEEDS[steps[stepIndex]]));
        }
        player.start();
    }

    private void nextStep() {
        if (++stepIndex < steps.length) {
            playStep();
            return;
        }
        stepIndex = 0;
        if (++sentenceIndex < sentences.size()) {
            playStep();
            return;
        }
        sentenceIndex = 0;
        if (paragraphMode || courseMode == 1) {
            releasePlayer();
        } else if (courseMode == 0) {
            if (chapterPosition + 1 < chapters.size()) {
                chapterPosition++;
                showAndPlay();
            } else {
                releasePlayer();
            }
        } else if (chapterRound < courseMode) {
            chapterRound++;
            playStep();
        } else {
            releasePlayer();
        }
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
