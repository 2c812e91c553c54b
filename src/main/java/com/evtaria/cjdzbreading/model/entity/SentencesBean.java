/*
 * Holds one sentence entry: Chinese and English text, a sort number, an audio name, a phonetic
 * string and a public check flag.
 */
package com.evtaria.cjdzbreading.model.entity;

import java.io.Serializable;

public class SentencesBean implements Serializable {
    private String zhSentence;
    private String enSentence;
    private int sortNo;
    private String audioName;
    private String phonetic;

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    /**
     * Public and without accessors, unlike the other fields, so callers read and write it
     * directly.
     */
    public boolean isCheck;

    /**
     * The phonetic parameter comes first, ahead of zhSentence, though the assignments run in
     * another order. Passing arguments in field order would put the Chinese text into phonetic
     * with no error, since both are String.
     */
    public SentencesBean(String phonetic, String zhSentence, String enSentence, int sortNo, String audioName, boolean isCheck) {
        this.zhSentence = zhSentence;
        this.enSentence = enSentence;
        this.audioName = audioName;
        this.sortNo = sortNo;
        this.phonetic = phonetic;
        this.isCheck = isCheck;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getZhSentence() {
        return zhSentence;
    }

    public void setZhSentence(String zhSentence) {
        this.zhSentence = zhSentence;
    }

    public String getEnSentence() {
        return enSentence;
    }

    public void setEnSentence(String enSentence) {
        this.enSentence = enSentence;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }
}
