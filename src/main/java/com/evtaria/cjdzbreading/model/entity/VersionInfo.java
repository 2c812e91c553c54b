/*
 * Pairs an int course id with an int version number. ReadingCourses carries the same two fields
 * next to its requireUpdate flag.
 */
package com.evtaria.cjdzbreading.model.entity;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    private int readingCourseId;
    private int versionNo;

    public int getReadingCourseId() {
        return readingCourseId;
    }

    public void setReadingCourseId(int readingCourseId) {
        this.readingCourseId = readingCourseId;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }
}
