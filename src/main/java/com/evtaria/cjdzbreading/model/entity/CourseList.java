/*
 * Bundles a list of categories with a list of courses. Both element types have a
 * readingCourseCateId, the field by which a course can be matched to its category. Neither list is
 * filtered or joined here.
 */
package com.evtaria.cjdzbreading.model.entity;

import java.io.Serializable;
import java.util.List;

public class CourseList implements Serializable {
    private List<CourseInfo> readingCourseCates;
    private List<ReadingCourses> readingCourses;

    public List<CourseInfo> getReadingCourseCates() {
        return readingCourseCates;
    }

    public void setReadingCourseCates(List<CourseInfo> readingCourseCates) {
        this.readingCourseCates = readingCourseCates;
    }

    public List<ReadingCourses> getReadingCourses() {
        return readingCourses;
    }

    public void setReadingCourses(List<ReadingCourses> readingCourses) {
        this.readingCourses = readingCourses;
    }
}
