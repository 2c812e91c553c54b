/*
 * Stores one course as a Realm model keyed by readingCourseId. It holds the intro image, hours,
 * name and author, whether phonetic symbols exist, and the course sort order. It also holds a
 * learned-chapter counter, the last chapter id and page reached, and an ordered list of
 * ChaptersDao. As in the chapter model, each public accessor delegates to a realmGet$/realmSet$
 * method. That method reads the field on an unmanaged instance and is overridden by a managed
 * Realm proxy.
 */
package com.evtaria.cjdzbreading.dao.entity;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class CourseInfoDao extends RealmObject implements com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxyInterface, Serializable {
    /**
     * 课程ID
     */
    @PrimaryKey
    private Integer readingCourseId;
    /**
     * 引言图片
     */
    private String descriptionImage;
    /**
     * 课时
     */
    private Double hour;
    /**
     * 课程名
     */
    private String name;
    /**
     * 作者
     */
    private String author;
    /**
     * 音标是否存在
     */
    private boolean phoneticExisted;
    /**
     * 排序
     */
    private int readingSortNo;
    /**
     * 是否阅读过这门课
     */
    private int hasLearnedChapter;
    /**
     * lastChapterId and lastPage are boxed, so they can hold null if set to it. Callers that unbox
     * them to int would then throw.
     */
    private Integer lastChapterId;
    private Integer lastPage;
    /**
     * On an unmanaged instance this list stays null until setChapters is called, because the
     * constructor never creates it.
     */
    private RealmList<ChaptersDao> chapters;


    public CourseInfoDao() {
        // Injects the Realm object context first when this is a managed proxy, so the default
        // writes below go through an initialised accessor.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // New courses start with lastChapterId 0 and lastPage 1. Every other boxed field stays
        // null, and primitive fields keep Java's defaults of 0 and false.
        realmSet$lastChapterId(0);
        realmSet$lastPage(1);
    }

    /**
     * Primitive boolean, so an unset value reads as false rather than null.
     */
    public boolean isPhoneticExisted() {
        return realmGet$phoneticExisted();
    }

    public void setPhoneticExisted(boolean phoneticExisted) {
        realmSet$phoneticExisted(phoneticExisted);
    }

    /**
     * hasLearnedChapter is an int, not a boolean. The constructor leaves it at 0.
     */
    public int getHasLearnedChapter() {
        return realmGet$hasLearnedChapter();
    }

    public void setHasLearnedChapter(int hasLearnedChapter) {
        realmSet$hasLearnedChapter(hasLearnedChapter);
    }

    public Integer getReadingCourseId() {
        return realmGet$readingCourseId();
    }

    public void setReadingCourseId(Integer readingCourseId) {
        realmSet$readingCourseId(readingCourseId);
    }

    public String getDescriptionImage() {
        return realmGet$descriptionImage();
    }

    public void setDescriptionImage(String descriptionImage) {
        realmSet$descriptionImage(descriptionImage);
    }

    /**
     * hour is a boxed Double and is null until setHour is called.
     */
    public Double getHour() {
        return realmGet$hour();
    }

    public void setHour(Double hour) {
        realmSet$hour(hour);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getAuthor() {
        return realmGet$author();
    }

    public void setAuthor(String author) {
        realmSet$author(author);
    }

    /**
     * Returns the list object held by the model, so adding or removing items changes this course's
     * chapters. On a managed object, Realm requires such changes inside a write transaction.
     */
    public RealmList<ChaptersDao> getChapters() {
        return realmGet$chapters();
    }

    public void setChapters(RealmList<ChaptersDao> chapters) {
        realmSet$chapters(chapters);
    }

    public Integer getLastChapterId() {
        return realmGet$lastChapterId();
    }

    public void setLastChapterId(Integer lastChapterId) {
        realmSet$lastChapterId(lastChapterId);
    }

    public Integer getLastPage() {
        return realmGet$lastPage();
    }

    /**
     * Accepts null as well as a page number, since the parameter is boxed.
     */
    public void setLastPage(Integer lastPage) {
        realmSet$lastPage(lastPage);
    }

    /**
     * The course's sort order, not a chapter's sortNo.
     */
    public int getReadingSortNo() {
        return realmGet$readingSortNo();
    }

    public void setReadingSortNo(int readingSortNo) {
        realmSet$readingSortNo(readingSortNo);
    }

    /**
     * These accessors only read or assign the fields. A Realm proxy subclass overrides them, so
     * the public getters and setters must call them and not the fields.
     */
    @Override
    public String realmGet$author() {
        return author;
    }

    /**
     * The raw RealmList type matches the generated proxy interface; getChapters restores the element
     * type.
     */
    @Override
    public RealmList realmGet$chapters() {
        return chapters;
    }

    @Override
    public String realmGet$descriptionImage() {
        return descriptionImage;
    }

    @Override
    public int realmGet$hasLearnedChapter() {
        return hasLearnedChapter;
    }

    @Override
    public Double realmGet$hour() {
        return hour;
    }

    @Override
    public Integer realmGet$lastChapterId() {
        return lastChapterId;
    }

    @Override
    public Integer realmGet$lastPage() {
        return lastPage;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$phoneticExisted() {
        return phoneticExisted;
    }

    @Override
    public Integer realmGet$readingCourseId() {
        return readingCourseId;
    }

    @Override
    public int realmGet$readingSortNo() {
        return readingSortNo;
    }

    @Override
    public void realmSet$author(String author) {
        this.author = author;
    }

    /**
     * Takes a raw RealmList, so no element type is checked here. setChapters is the typed way in.
     */
    @Override
    public void realmSet$chapters(RealmList chapters) {
        this.chapters = chapters;
    }

    @Override
    public void realmSet$descriptionImage(String descriptionImage) {
        this.descriptionImage = descriptionImage;
    }

    @Override
    public void realmSet$hasLearnedChapter(int hasLearnedChapter) {
        this.hasLearnedChapter = hasLearnedChapter;
    }

    @Override
    public void realmSet$hour(Double hour) {
        this.hour = hour;
    }

    @Override
    public void realmSet$lastChapterId(Integer lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    @Override
    public void realmSet$lastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$phoneticExisted(boolean phoneticExisted) {
        this.phoneticExisted = phoneticExisted;
    }

    @Override
    public void realmSet$readingCourseId(Integer readingCourseId) {
        this.readingCourseId = readingCourseId;
    }

    @Override
    public void realmSet$readingSortNo(int readingSortNo) {
        this.readingSortNo = readingSortNo;
    }
}
