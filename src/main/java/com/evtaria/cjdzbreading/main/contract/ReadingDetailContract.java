package com.evtaria.cjdzbreading.main.contract;

import com.evtaria.cjdzbreading.common.base.MvpView;
import com.evtaria.cjdzbreading.dao.entity.ReadingSentenceDao;

import java.util.List;

/**
 * The reading screen: a chapter's sentences (or paragraphs) as the reading settings show them,
 * and the one its audio is playing.
 */
public interface ReadingDetailContract {

    interface ReadingDetailView extends MvpView {
        void showChapter(String title, List<ReadingSentenceDao> items, boolean english, boolean chinese, boolean phonetic);

        void showPlaying(int position);
    }
}
