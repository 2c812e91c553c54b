/*
 * Stores one sentence of a chapter's listen-and-read content in Realm, pairing the enSentence and
 * zhSentence texts with phonetic text, an audio file name and two position numbers. Persisted
 * fields are accessed through the realmGet$/realmSet$ pair so that a Realm proxy can serve live
 * values. The selection flag stays an ordinary Java field that Realm does not store. Unlike the
 * group and word entities, it has no primary key and is not Parcelable, so passing it between
 * components relies on Java serialization.
 */
package com.evtaria.cjdzbreading.dao.entity;

import io.realm.annotations.Ignore;
import io.realm.RealmObject;
import io.realm.com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

//听读章节内容的句子实体
public class ReadingSentenceDao extends RealmObject implements com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxyInterface, Serializable {

    @Ignore
    public boolean isCheck;
    /**
     * Links the sentence to its chapter by id only; there is no object link and no index on this
     * field.
     */
    private Integer readingChapterId;
    private String audioName;
    private String enSentence;
    /**
     * paraNo and sortNo are plain nullable Integers; nothing in this class sorts by them or checks
     * them.
     */
    private Integer paraNo;
    private String zhSentence;
    private Integer sortNo;
    private String phonetic;

    /**
     * Only a Realm proxy subclass passes this check and gets its object context; a plain new
     * sentence stays unmanaged.
     */
    public ReadingSentenceDao() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Accessors for the ignored flag work on the field itself, while the persisted fields below
     * delegate to realmGet$/realmSet$.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public Integer getReadingChapterId() {
        return realmGet$readingChapterId();
    }

    public void setReadingChapterId(Integer readingChapterId) {
        realmSet$readingChapterId(readingChapterId);
    }

    public String getAudioName() {
        return realmGet$audioName();
    }

    public void setAudioName(String audioName) {
        realmSet$audioName(audioName);
    }

    public String getEnSentence() {
        return realmGet$enSentence();
    }

    public void setEnSentence(String enSentence) {
        realmSet$enSentence(enSentence);
    }

    public Integer getParaNo() {
        return realmGet$paraNo();
    }

    public void setParaNo(Integer paraNo) {
        realmSet$paraNo(paraNo);
    }

    public String getZhSentence() {
        return realmGet$zhSentence();
    }

    public void setZhSentence(String zhSentence) {
        realmSet$zhSentence(zhSentence);
    }

    public Integer getSortNo() {
        return realmGet$sortNo();
    }

    public void setSortNo(Integer sortNo) {
        realmSet$sortNo(sortNo);
    }

    public String getPhonetic() {
        return realmGet$phonetic();
    }

    public void setPhonetic(String phonetic) {
        realmSet$phonetic(phonetic);
    }

    /**
     * These are field-backed implementations of the proxy interface. On an unmanaged sentence they
     * are plain field reads and writes.
     */
    @Override
    public String realmGet$audioName() {
        return audioName;
    }

    @Override
    public String realmGet$enSentence() {
        return enSentence;
    }

    @Override
    public Integer realmGet$paraNo() {
        return paraNo;
    }

    @Override
    public String realmGet$phonetic() {
        return phonetic;
    }

    @Override
    public Integer realmGet$readingChapterId() {
        return readingChapterId;
    }

    @Override
    public Integer realmGet$sortNo() {
        return sortNo;
    }

    @Override
    public String realmGet$zhSentence() {
        return zhSentence;
    }

    @Override
    public void realmSet$audioName(String audioName) {
        this.audioName = audioName;
    }

    @Override
    public void realmSet$enSentence(String enSentence) {
        this.enSentence = enSentence;
    }

    @Override
    public void realmSet$paraNo(Integer paraNo) {
        this.paraNo = paraNo;
    }

    @Override
    public void realmSet$phonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    @Override
    public void realmSet$readingChapterId(Integer readingChapterId) {
        this.readingChapterId = readingChapterId;
    }

    @Override
    public void realmSet$sortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    @Override
    public void realmSet$zhSentence(String zhSentence) {
        this.zhSentence = zhSentence;
    }
}
