/*
 * Exercises ReadingDao against the default Realm: a course directory from the fixture is imported,
 * then read back through the getters and checked against raw table counts. A second import after
 * editing the JSON files shows that the course is updated in place. A second test toggles
 * chapters' read flags, restarts the app's services on the same Realm file, and checks that the
 * flags and imported content come back. A detached group list must also survive Java
 * serialization.
 */
package com.evtaria.cjdzbreading.dao;

import com.evtaria.cjdzbreading.AppFixture;
import com.evtaria.cjdzbreading.app.InitializeService;
import com.evtaria.cjdzbreading.dao.entity.ChaptersDao;
import com.evtaria.cjdzbreading.dao.entity.CourseInfoDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingGroupDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingSentenceDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingWordDao;
import com.evtaria.cjdzbreading.dao.entity.WordSpellsDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The course import into Realm, the queries over it, and Realm across a restart of the app. */
@RunWith(RobolectricTestRunner.class)
public class ReadingDaoTest {
    /**
     * The fixture rule gives each test its own app and course files; the test reads both through
     * it.
     */
    @Rule
    public final AppFixture fixture = new AppFixture(0);

    /**
     * Counts every stored row of one Realm model class, across all courses, and closes the Realm
     * instance through try-with-resources so no instance stays open.
     */
    private static long rows(Class<? extends io.realm.RealmModel> clazz) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(clazz).count();
        }
    }

    @Test
    public void importsTheCourseAndUpdatesItOnASecondImport() throws Exception {
        // importCourse reads the returned directory; the same directory is edited later and
        // imported again.
        File dir = fixture.download(1);
        ReadingDao.importCourse(dir);

        CourseInfoDao course = ReadingDao.getCourse(1);
        assertEquals("The Little Red Hen", course.getName());
        assertTrue(course.isPhoneticExisted());
        List<ChaptersDao> chapters = ReadingDao.getChapters(1);
        assertEquals(2, chapters.size());
        assertEquals("Who will help me?", chapters.get(0).getChapterName());
        assertEquals(Integer.valueOf(102), chapters.get(1).getReadingChapterId());
        List<ReadingSentenceDao> sentences = ReadingDao.getSentences(101);
        assertEquals(3, sentences.size());
        assertEquals("The little red hen found some wheat.", sentences.get(0).getEnSentence());
        assertEquals("我不帮，狗说。", sentences.get(2).getZhSentence());
        List<ReadingGroupDao> groups = ReadingDao.getGroups(102);
        assertEquals(1, groups.size());
        ReadingWordDao bread = groups.get(0).getReadingWords().get(0);
        assertEquals("bread", bread.getName());
        assertEquals("bread", joined(bread.getWordSpells()));
        // Row counts for chapters, sentences, groups, words and spellings, taken straight from
        // Realm and not through the getters.
        long[] counts = {rows(ChaptersDao.class), rows(ReadingSentenceDao.class), rows(ReadingGroupDao.class), rows(ReadingWordDao.class), rows(WordSpellsDao.class)};
        // One course gives 2 chapters, 6 sentences, 2 groups, 4 words and 16 spellings; these
        // figures are the baseline for the re-import below.
        assertEquals("[2, 6, 2, 4, 16]", java.util.Arrays.toString(counts));
        // A course id that was never imported yields null rather than an empty object.
        assertNull(ReadingDao.getCourse(2));

        // A new version of the package: the course, a sentence and a word's spelling change.
        replace(new File(dir, "chapter_list.json"), "The Little Red Hen", "The Little Red Hen (2nd ed.)");
        replace(new File(dir, "chapter_102.json"), "The hen baked the bread.", "The hen baked some bread.");
        // Turning the symbol "b" into "br" makes the first spelling of "bread" read "br", so the
        // joined spellings become "br" + "read" = "brread".
        replace(new File(dir, "chapter_102.json"), "\"symbol\": \"b\"", "\"symbol\": \"br\"");
        ReadingDao.importCourse(dir);
        assertEquals("The Little Red Hen (2nd ed.)", ReadingDao.getCourse(1).getName());
        assertEquals("The hen baked some bread.", ReadingDao.getSentences(102).get(0).getEnSentence());
        // The edited spelling shows through getGroups, so nested words and spellings are replaced
        // on re-import, not kept from the first one.
        assertEquals("brread", joined(ReadingDao.getGroups(102).get(0).getReadingWords().get(0).getWordSpells()));
        long[] again = {rows(ChaptersDao.class), rows(ReadingSentenceDao.class), rows(ReadingGroupDao.class), rows(ReadingWordDao.class), rows(WordSpellsDao.class)};
        // Equal counts after the second import mean that every row was updated, not added again
        // beside the old ones.
        assertEquals(java.util.Arrays.toString(counts), java.util.Arrays.toString(again));
    }

    @Test
    public void readChaptersPersistAcrossARestart() throws Exception {
        // Two courses are imported so that read flags can be checked per course.
        ReadingDao.importCourse(fixture.download(1));
        ReadingDao.importCourse(fixture.download(2));
        assertEquals(0, ReadingDao.countReadChapters(1));
        ReadingDao.setChapterRead(102, true);
        ReadingDao.setChapterRead(201, true);
        // Setting a chapter unread again cancels the earlier true, so course 2 counts none.
        ReadingDao.setChapterRead(201, false);
        assertEquals(1, ReadingDao.countReadChapters(1));
        // Chapter 102 belongs to course 1, so only that course counts one read chapter.
        assertEquals(0, ReadingDao.countReadChapters(2));

        // The app's Realm is one file in its files dir; a new start reads it back.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "reading.realm");
        // The course name is present as UTF-8 bytes in the Realm file on disk, so the data lives
        // in that file and not only in memory.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("The Little Red Hen"));
        // Runs the app's start-up path again on the same files directory, as a new launch would.
        InitializeService.start(RuntimeEnvironment.getApplication());
        AppFixture.startServices(RuntimeEnvironment.getApplication());
        // The read flag set before the restart is still counted, and the content of both courses
        // is still there.
        assertEquals(1, ReadingDao.countReadChapters(1));
        assertEquals("At the Zoo", ReadingDao.getCourse(2).getName());
        assertEquals(3, ReadingDao.getSentences(102).size());
        assertEquals(2, ReadingDao.getGroups(101).get(0).getReadingWords().size());
        // A detached copy is Serializable with its words and spellings, as the screens pass it on.
        java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream());
        // writeObject throws if the list, a group, a word or a spelling is not Serializable, which
        // would fail the test.
        out.writeObject(ReadingDao.getGroups(101));
    }

    /**
     * Concatenates the symbols of the spellings in list order; for "bread" this gives "bread"
     * back.
     */
    private static String joined(List<WordSpellsDao> spells) {
        StringBuilder text = new StringBuilder();
        for (WordSpellsDao spell : spells) {
            text.append(spell.getSymbol());
        }
        return text.toString();
    }

    private static void replace(File file, String from, String to) throws Exception {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Fails first if the text to replace is absent, so a changed fixture file cannot silently
        // turn an edit into a no-op.
        assertTrue(text.contains(from));
        Files.write(file.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }
}
