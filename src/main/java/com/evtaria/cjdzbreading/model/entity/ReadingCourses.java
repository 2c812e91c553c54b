/*
 * Holds one course entry: its category id and course id, name, description, two image strings, a
 * resource string with a Double size, an int version number and a requireUpdate flag. All fields
 * are set and read only through plain accessors.
 */
package com.evtaria.cjdzbreading.model.entity;

import java.io.Serializable;

public class ReadingCourses implements Serializable {
    private int readingCourseCateId;
    /**
     * Stored as int, whereas CourseDetailListInfo holds the same id as long.
     */
    private int readingCourseId;
    private String name;
    private String description;
    private String courseImage;
    private String descriptionImage;
    private String resourse;
    /**
     * Boxed, so it stays null until set. Unboxing that null into a double throws
     * NullPointerException.
     */
    private Double resourseSize;
    /**
     * VersionInfo pairs a course id with a version number of this same int type.
     */
    private int versionNo;
    /**
     * Defaults to false. Nothing in this class compares versions to set it.
     */
    private boolean requireUpdate;

    public int getReadingCourseCateId() {
        return readingCourseCateId;
    }

    public void setReadingCourseCateId(int readingCourseCateId) {
        this.readingCourseCateId = readingCourseCateId;
    }

    public int getReadingCourseId() {
        return readingCourseId;
    }

    public void setReadingCourseId(int readingCourseId) {
        this.readingCourseId = readingCourseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public String getDescriptionImage() {
        return descriptionImage;
    }

    public void setDescriptionImage(String descriptionImage) {
        this.descriptionImage = descriptionImage;
    }

    public String getResourse() {
        return resourse;
    }

    public void setResourse(String resourse) {
        this.resourse = resourse;
    }

    public Double getResourseSize() {
        return resourseSize;
    }

    public void setResourseSize(Double resourseSize) {
        this.resourseSize = resourseSize;
    }

    public boolean isRequireUpdate() {
        return requireUpdate;
    }

    public void setRequireUpdate(boolean requireUpdate) {
        this.requireUpdate = requireUpdate;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }
}
