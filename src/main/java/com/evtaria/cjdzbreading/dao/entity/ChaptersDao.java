/*
 * Holds one chapter of a course as a Realm model keyed by readingChapterId, with its name, sort
 * order, mark and read flags, English and Chinese book paths, and time learned. Each public getter
 * and setter goes through a realmGet$/realmSet$ method instead of the field. On a plain unmanaged
 * instance those methods read and write the fields below. On a managed Realm proxy they are
 * overridden to use the stored row. A selection flag sits outside that path and is kept only on
 * the Java object.
 */
package com.evtaria.cjdzbreading.dao.entity;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ChaptersDao extends RealmObject implements com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxyInterface, Serializable {
    @PrimaryKey
    private Integer readingChapterId;
    private String chapterName;
    private Integer sortNo;

    /**
     * 是否有标记
     */
    private Boolean hasMark;
    /**
     * 是否读过
     */
    private Boolean isRead;
    private String enBookPath;
    /**
     * 中文书
     */
    private String znBookPath;
    /**
     * 学习过的时间
     */
    private Integer hasLearnedTime;


    @Ignore
    private boolean isCheck;


    public ChaptersDao() {
        // When this instance is a managed proxy, the Realm object context is injected before the
        // default writes below, so those realmSet$ calls run against a set-up accessor.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults for a new chapter: not marked, not read, zero time learned. readingChapterId,
        // chapterName, sortNo and both book paths stay null until set.
        realmSet$hasMark(false);
        realmSet$isRead(false);
        realmSet$hasLearnedTime(0);
        isCheck = false;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public Integer getHasLearnedTime() {
        return realmGet$hasLearnedTime();
    }

    public void setHasLearnedTime(Integer hasLearnedTime) {
        realmSet$hasLearnedTime(hasLearnedTime);
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    public Integer getReadingChapterId() {
        return realmGet$readingChapterId();
    }

    public void setReadingChapterId(Integer readingChapterId) {
        realmSet$readingChapterId(readingChapterId);
    }

    public String getChapterName() {
        return realmGet$chapterName();
    }

    public void setChapterName(String chapterName) {
        realmSet$chapterName(chapterName);
    }

    /**
     * getRead and setRead map to the isRead field, so the accessor name differs from the field
     * name.
     */
    public Boolean getRead() {
        return realmGet$isRead();
    }

    public void setRead(Boolean read) {
        realmSet$isRead(read);
    }

    public Integer getSortNo() {
        return realmGet$sortNo();
    }

    public void setSortNo(Integer sortNo) {
        realmSet$sortNo(sortNo);
    }

    public Boolean getHasMark() {
        return realmGet$hasMark();
    }

    public void setHasMark(Boolean hasMark) {
        realmSet$hasMark(hasMark);
    }

    public String getEnBookPath() {
        return realmGet$enBookPath();
    }

    public void setEnBookPath(String enBookPath) {
        realmSet$enBookPath(enBookPath);
    }

    public String getZnBookPath() {
        return realmGet$znBookPath();
    }

    public void setZnBookPath(String znBookPath) {
        realmSet$znBookPath(znBookPath);
    }

    /**
     * The realmGet$ and realmSet$ methods below only read or assign the plain fields. A Realm
     * proxy subclass overrides them, which is why the public accessors must call these rather than
     * touch fields directly.
     */
    @Override
    public String realmGet$chapterName() {
        return chapterName;
    }

    @Override
    public String realmGet$enBookPath() {
        return enBookPath;
    }

    @Override
    public Integer realmGet$hasLearnedTime() {
        return hasLearnedTime;
    }

    @Override
    public Boolean realmGet$hasMark() {
        return hasMark;
    }

    @Override
    public Boolean realmGet$isRead() {
        return isRead;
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
    public String realmGet$znBookPath() {
        return znBookPath;
    }

    @Override
    public void realmSet$chapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    @Override
    public void realmSet$enBookPath(String enBookPath) {
        this.enBookPath = enBookPath;
    }

    @Override
    public void realmSet$hasLearnedTime(Integer hasLearnedTime) {
        this.hasLearnedTime = hasLearnedTime;
    }

    @Override
    public void realmSet$hasMark(Boolean hasMark) {
        this.hasMark = hasMark;
    }

    @Override
    public void realmSet$isRead(Boolean isRead) {
        this.isRead = isRead;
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
    public void realmSet$znBookPath(String znBookPath) {
        this.znBookPath = znBookPath;
    }
}
