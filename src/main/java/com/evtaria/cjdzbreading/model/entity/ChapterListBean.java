package com.evtaria.cjdzbreading.model.entity;

import com.evtaria.cjdzbreading.dao.entity.ReadingSentenceDao;

import java.util.List;

/**
 * A chapter loaded for dictation: its sentences in order.
 */
public class ChapterListBean {

    private final List<ReadingSentenceDao> sentences;

    public ChapterListBean(List<ReadingSentenceDao> sentences) {
        this.sentences = sentences;
    }

    public List<ReadingSentenceDao> getSentences() {
        return sentences;
    }
}
