/*
 * Holds one course category as an int id and a name. ReadingCourses entries carry the same id in
 * their readingCourseCateId field. Both fields keep Java defaults, 0 and null, until their setters
 * run.
 */
package com.evtaria.cjdzbreading.model.entity;

import java.io.Serializable;

public class CourseInfo implements Serializable {

    private int readingCourseCateId;
    private String readingCourseCateName;

    public int getReadingCourseCateId() {
        return readingCourseCateId;
    }

    public void setReadingCourseCateId(int readingCourseCateId) {
        this.readingCourseCateId = readingCourseCateId;
    }

    public String getReadingCourseCateName() {
        return readingCourseCateName;
    }

    public void setReadingCourseCateName(String readingCourseCateName) {
        this.readingCourseCateName = readingCourseCateName;
    }
}
