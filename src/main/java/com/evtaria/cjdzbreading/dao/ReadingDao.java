/*
 * Imports an unpacked course directory into the default Realm and reads it back. importCourse
 * parses every JSON file first, then writes the sentences, word groups and course in one
 * transaction. The getters open the default Realm per call, query by course or chapter id and copy
 * the results out before closing it. setChapterRead and setLastChapter change stored rows in their
 * own transactions, and countReadChapters counts over getChapters.
 */
package com.evtaria.cjdzbreading.dao;

import com.evtaria.cjdzbreading.dao.entity.ChaptersDao;
import com.evtaria.cjdzbreading.dao.entity.CourseInfoDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingGroupDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingSentenceDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingWordDao;
import com.evtaria.cjdzbreading.model.entity.ReadingChapterInfo;
import com.google.gson.Gson;
import com.obroria.dzb.weex.mydownload.FileUntils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;

/**
 * 课程数据：下载解压后的课程导入 Realm，以及课程、章节、句子、分组的查询。
 * 查询返回脱离 Realm 的副本，可以跨线程使用，也可以放进 Intent。
 */
public class ReadingDao {

    /**
     * The Realm the app opens (set as the default after Realm.init): the course entities and the
     * offline cache.
     */
    public static RealmConfiguration getRealmConfiguration() {
        return new RealmConfiguration.Builder()
                .name("reading.realm")
                .modules(new CourseResourceRealmModule(), new OfflineModule())
                .build();
    }

    /**
     * 导入解压后的课程目录：chapter_list.json 是课程和章节，chapter_<id>.json 是每章的句子和分组。
     * 再次导入同一课程时按主键更新；没有主键的句子和拼读先删掉旧的，不会重复。
     */
    public static CourseInfoDao importCourse(File courseDir) throws IOException {
        Gson gson = new Gson();
        CourseInfoDao course = gson.fromJson(readText(new File(courseDir, "chapter_list.json")), CourseInfoDao.class);
        List<ReadingChapterInfo> chapterInfos = new ArrayList<>();
        // Every file is read and parsed before the transaction opens, so a missing or empty
        // chapter file throws before anything is written.
        for (ChaptersDao chapter : course.getChapters()) {
            chapterInfos.add(gson.fromJson(readText(new File(courseDir, "chapter_" + chapter.getReadingChapterId() + ".json")), ReadingChapterInfo.class));
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (int i = 0; i < chapterInfos.size(); i++) {
                    // chapterInfos was filled in the order of course.getChapters(), so index i
                    // pairs each parsed chapter file with its chapter id.
                    Integer chapterId = course.getChapters().get(i).getReadingChapterId();
                    ReadingChapterInfo info = chapterInfos.get(i);
                    // Both the sentences and the groups that an earlier import stored for this
                    // chapter are dropped, so a group missing from the new file does not survive.
                    r.where(ReadingSentenceDao.class).equalTo("readingChapterId", chapterId).findAll().deleteAllFromRealm();
                    r.where(ReadingGroupDao.class).equalTo("readingChapterId", chapterId).findAll().deleteAllFromRealm();
                    if (info.getSentences() != null) {
                        for (ReadingSentenceDao sentence : info.getSentences()) {
                            // The chapter id is set on each row because the getters select rows by
                            // readingChapterId.
                            sentence.setReadingChapterId(chapterId);
                            r.copyToRealm(sentence);
                        }
                    }
                    if (info.getReadingGroups() != null) {
                        for (ReadingGroupDao group : info.getReadingGroups()) {
                            group.setReadingChapterId(chapterId);
                            // This runs before the group is copied, while the stored words still
                            // hold their old spellings.
                            deleteStoredSpells(r, group);
                            r.copyToRealmOrUpdate(group);
                        }
                    }
                }
                // The course is written last, in the same transaction; if any step throws,
                // executeTransaction cancels it and nothing from this import is kept.
                r.copyToRealmOrUpdate(course);
            });
        }
        return course;
    }

    /** The spellings of the group's words already stored are replaced by the new ones. */
    private static void deleteStoredSpells(Realm realm, ReadingGroupDao group) {
        // Called inside the caller's transaction; a group without words has nothing to clear.
        if (group.getReadingWords() == null) {
            return;
        }
        for (ReadingWordDao word : group.getReadingWords()) {
            // Words are matched by readingWordId, and a word not yet stored is skipped; the
            // spellings are deleted from the Realm, not just unlinked.
            ReadingWordDao stored = realm.where(ReadingWordDao.class).equalTo("readingWordId", word.getReadingWordId()).findFirst();
            if (stored != null && stored.getWordSpells() != null) {
                stored.getWordSpells().deleteAllFromRealm();
            }
        }
    }

    private static String readText(File file) throws IOException {
        String text = FileUntils.readLocalJson(null, file.getPath());
        // An empty result is treated as a missing file.
        if (text.isEmpty()) {
            throw new FileNotFoundException(file.getPath());
        }
        return text;
    }

    /** 课程，没有导入过时为 null */
    public static CourseInfoDao getCourse(int courseId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            CourseInfoDao course = realm.where(CourseInfoDao.class).equalTo("readingCourseId", courseId).findFirst();
            // The Realm closes when the try block ends, so a detached copy is returned instead of
            // the managed object.
            return course == null ? null : realm.copyFromRealm(course);
        }
    }

    /** 课程的章节，按 sortNo 排序；没有导入过时为空 */
    public static List<ChaptersDao> getChapters(int courseId) {
        CourseInfoDao course = getCourse(courseId);
        List<ChaptersDao> chapters = new ArrayList<>();
        if (course != null && course.getChapters() != null) {
            chapters.addAll(course.getChapters());
            // A null sortNo sorts as 0, so sortNo values 2, null, 1 come out as null, 1, 2.
            Collections.sort(chapters, (a, b) -> Integer.compare(a.getSortNo() == null ? 0 : a.getSortNo(), b.getSortNo() == null ? 0 : b.getSortNo()));
        }
        return chapters;
    }

    /** 章节的句子，按段落和 sortNo 排序 */
    public static List<ReadingSentenceDao> getSentences(int readingChapterId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(ReadingSentenceDao.class).equalTo("readingChapterId", readingChapterId)
                    .sort("paraNo", Sort.ASCENDING, "sortNo", Sort.ASCENDING).findAll());
        }
    }

    /** 章节的单词分组，按 groupSortNo 排序，带单词和拼读 */
    public static List<ReadingGroupDao> getGroups(int readingChapterId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(ReadingGroupDao.class).equalTo("readingChapterId", readingChapterId)
                    .sort("groupSortNo").findAll());
        }
    }

    /** 标记章节已读或未读 */
    public static void setChapterRead(Integer readingChapterId, boolean read) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // An id that is not stored leaves everything unchanged and throws nothing.
                ChaptersDao chapter = r.where(ChaptersDao.class).equalTo("readingChapterId", readingChapterId).findFirst();
                if (chapter != null) {
                    chapter.setRead(read);
                }
            });
        }
    }

    /** 记下课程最后读的章节 */
    public static void setLastChapter(int courseId, Integer readingChapterId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // As in setChapterRead, a course that was never imported is left as it is.
                CourseInfoDao course = r.where(CourseInfoDao.class).equalTo("readingCourseId", courseId).findFirst();
                if (course != null) {
                    course.setLastChapterId(readingChapterId);
                }
            });
        }
    }

    /** 课程已读的章节数 */
    public static long countReadChapters(int courseId) {
        long count = 0;
        for (ChaptersDao chapter : getChapters(courseId)) {
            // A null read flag counts as unread.
            if (Boolean.TRUE.equals(chapter.getRead())) {
                count++;
            }
        }
        return count;
    }
}
