/*
 * Describes one chapter: a name, a boxed video flag, a list of sentence records and a list of
 * group records. Each is stored and returned unchanged, and the lists are held by reference, not
 * copied.
 */
package com.evtaria.cjdzbreading.model.entity;

import com.evtaria.cjdzbreading.dao.entity.ReadingGroupDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingSentenceDao;

import java.io.Serializable;
import java.util.List;

public class ReadingChapterInfo implements Serializable {
    /**
     * Boxed Boolean, so it is null until setVideo runs. Assigning getVideo() to a boolean before
     * then throws NullPointerException.
     */
    private Boolean isVideo;
    private String chapterName;
    private List<ReadingSentenceDao> sentences;
    private List<ReadingGroupDao> readingGroups;

    public List<ReadingGroupDao> getReadingGroups() {
        return readingGroups;
    }

    public void setReadingGroups(List<ReadingGroupDao> readingGroups) {
        this.readingGroups = readingGroups;
    }

    public List<ReadingSentenceDao> getSentences() {
        return sentences;
    }

    public void setSentences(List<ReadingSentenceDao> sentences) {
        this.sentences = sentences;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public Boolean getVideo() {
        return isVideo;
    }

    public void setVideo(Boolean video) {
        isVideo = video;
    }
}
