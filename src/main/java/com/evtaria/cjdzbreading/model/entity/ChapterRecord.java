/*
 * Holds a learned-chapter count together with a list of per-chapter entries, each naming a course
 * id, a chapter id and a learned flag. The outer class only stores and returns these values, with
 * no logic joining them.
 */
package com.evtaria.cjdzbreading.model.entity;

import java.io.Serializable;
import java.util.List;

public class ChapterRecord implements Serializable {
    /**
     * Stored as set and never derived from chapterRecords, so it can differ from the number of
     * entries whose flag is true.
     */
    private int hasLearnedChapters;
    private List<ChapterRecordsBean> chapterRecords;

    public int getHasLearnedChapters() {
        return hasLearnedChapters;
    }

    public void setHasLearnedChapters(int hasLearnedChapters) {
        this.hasLearnedChapters = hasLearnedChapters;
    }

    public List<ChapterRecordsBean> getChapterRecords() {
        return chapterRecords;
    }

    public void setChapterRecords(List<ChapterRecordsBean> chapterRecords) {
        this.chapterRecords = chapterRecords;
    }

    /**
     * Being a static nested class, entries are built without an outer ChapterRecord instance.
     */
    public static class ChapterRecordsBean {
        private int readingCourseId;
        private int readingChapterId;
        private boolean hasLearned;

        public int getReadingCourseId() {
            return readingCourseId;
        }

        public void setReadingCourseId(int readingCourseId) {
            this.readingCourseId = readingCourseId;
        }

        public int getReadingChapterId() {
            return readingChapterId;
        }

        public void setReadingChapterId(int readingChapterId) {
            this.readingChapterId = readingChapterId;
        }

        public boolean isHasLearned() {
            return hasLearned;
        }

        public void setHasLearned(boolean hasLearned) {
            this.hasLearned = hasLearned;
        }
    }
}
