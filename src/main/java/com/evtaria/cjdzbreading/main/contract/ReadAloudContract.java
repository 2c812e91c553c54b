package com.evtaria.cjdzbreading.main.contract;

import com.evtaria.cjdzbreading.common.base.MvpView;
import com.evtaria.cjdzbreading.main.adapter.SentenceAdapter;
import com.evtaria.cjdzbreading.model.entity.SentencesBean;

import java.util.List;

/**
 * The read-aloud screen: a chapter's sentences one per page, the page shown, and the record button.
 */
public interface ReadAloudContract {

    interface ReadAloudView extends MvpView {
        /** The sentence page shown. */
        int getCheckPosition();

        void scrollToPosition(int position);

        void closeActivity();

        /** A chapter, opened at its first sentence. */
        void showResult(String title, List<SentencesBean> sentences);

        /** A chapter, opened at its last sentence. */
        void showResultAndScroll(String title, List<SentencesBean> sentences);

        SentenceAdapter getSentenceAdapter();

        void setRecordEnabled(boolean enabled);
    }
}
