/*
 * Carries one course's display fields (id, image, name, author and a double hour value), its
 * chapter list and a learned-chapter count. Its only constructor takes all of them at once, and
 * setters then change single fields.
 */
package com.evtaria.cjdzbreading.model.entity;

import com.evtaria.cjdzbreading.dao.entity.ChaptersDao;

import java.io.Serializable;
import java.util.List;

public class CourseDetailListInfo implements Serializable {
    /**
     * Held as long, while ReadingCourses and VersionInfo hold the course id as int. An int value
     * widens into it without loss.
     */
    private long readingCourseId;
    private String descriptionImage;
    private String name;
    private String author;
    private double hour;

    private List<ChaptersDao> chapters;

    private int hasLearnedChapter;

    public int getHasLearnedChapter() {
        return hasLearnedChapter;
    }

    public void setHasLearnedChapter(int hasLearnedChapter) {
        this.hasLearnedChapter = hasLearnedChapter;
    }

    /**
     * No no-argument constructor exists, so every instance comes through here. The count comes
     * sixth, before the list, which differs from the field order. The list reference is stored as
     * given, so later changes the caller makes to that list show through getChapters.
     */
    public CourseDetailListInfo(long readingCourseId, String descriptionImage, String name, String author, double hour, int hasLearnedChapter, List<ChaptersDao> chapters) {
        this.readingCourseId = readingCourseId;
        this.descriptionImage = descriptionImage;
        this.name = name;
        this.author = author;
        this.hour = hour;
        this.hasLearnedChapter = hasLearnedChapter;
        this.chapters = chapters;
    }

    public long getReadingCourseId() {
        return readingCourseId;
    }

    public void setReadingCourseId(long readingCourseId) {
        this.readingCourseId = readingCourseId;
    }

    public String getDescriptionImage() {
        return descriptionImage;
    }

    public void setDescriptionImage(String descriptionImage) {
        this.descriptionImage = descriptionImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public double getHour() {
        return hour;
    }

    public void setHour(double hour) {
        this.hour = hour;
    }

    public List<ChaptersDao> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChaptersDao> chapters) {
        this.chapters = chapters;
    }
}
