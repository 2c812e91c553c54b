package com.evtaria.cjdzbreading.main.contract;

import com.evtaria.cjdzbreading.common.base.MvpView;
import com.evtaria.cjdzbreading.model.entity.ChapterListBean;

/**
 * Dictation: a chapter's sentences played one by one and typed by the user.
 */
public interface DictationContract {

    interface DictationView extends MvpView {
        void showLoading();

        void showChapters(ChapterListBean chapterListBean);

        void showError(String message);

        void setTitle(String title);

        /** Empties the typed answer unless keep is set. */
        void clearInput(boolean keep);

        /** Grades the typed answer against result, the answer of sentence index, and shows result if showAnswer. */
        void showResult(int index, String result, boolean showAnswer);

        void showHint(boolean free, int time);

        void showPlayIdle();

        void showPlaying();

        /** The result screen with the number of sentences and the number typed right. */
        void openResult(String total, String correct);
    }
}
