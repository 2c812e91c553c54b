package com.evtaria.cjdzbreading.model.entity;

import com.evtaria.cjdzbreading.dao.entity.ReadingSentenceDao;

import java.util.List;

/**
 * A chapter loaded for dictation: its name and its sentences in order.
 */
public class ChapterListBean {

    private final String chapterName;
    private final List<ReadingSentenceDao> sentences;

    public ChapterListBean(String chapterName, List<ReadingSentenceDao> sentences) {
        this.chapterName = chapterName;
        this.sentences = sentences;
    }

    public String getChapterName() {
        return chapterName;
    }

    public List<ReadingSentenceDao> getSentences() {
        return sentences;
    }
}
