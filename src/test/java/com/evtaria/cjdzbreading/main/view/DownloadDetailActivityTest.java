/*
 * Tests the download screen reached by tapping the first course in the grid: it shows course
 * details and size, runs a download that ends with the course imported into Realm, and then opens
 * the course. A second test pauses partway through, checks that no more progress is made, reopens
 * the screen on the saved percentage and resumes to the end. A logged-in account is set before
 * each test, so the tap leads to this screen. The static download table is reset after each test.
 */
package com.evtaria.cjdzbreading.main.view;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.evtaria.cjdzbreading.AppFixture;
import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.dao.ReadingDao;
import com.obroria.dzb.weex.mydownload.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static com.evtaria.cjdzbreading.AppFixture.text;
import static com.evtaria.cjdzbreading.AppFixture.waitUntil;
import static com.evtaria.cjdzbreading.main.view.CourseListActivityTest.names;
import static com.evtaria.cjdzbreading.main.view.CourseListActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course from the list downloaded, unpacked and imported; a pause, the progress kept, the resume. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDetailActivityTest {
    /**
     * Each test gets a new app and fixture server; the second test throttles that server through
     * it.
     */
    @Rule
    public final AppFixture fixture = new AppFixture(0);

    @Before
    public void setUp() {
        // Without a stored account, a course tap would open login instead of this screen.
        SpUtils.putLong("userAccountId", 1001);
    }

    @After
    public void tearDown() throws Exception {
        // The download table keeps the context of the app it was made in; each test has a new app.
        Field dao = Dao.class.getDeclaredField("dao");
        dao.setAccessible(true);
        dao.set(null, null);
    }

    /** The download screen of the list's first course, as a tap on the list opens it. */
    private static DownloadDetailActivity openFirstCourse() throws Exception {
        CourseListActivity list = open();
        // Waits until both courses are on the grid before tapping, since the list arrives in the
        // background.
        waitUntil(() -> names(list).size() == 2);
        ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.view_main)).getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(DownloadDetailActivity.class, intent).setup().get();
    }

    private static int progress(DownloadDetailActivity screen) {
        return ((ProgressBar) screen.findViewById(R.id.progressBar)).getProgress();
    }

    @Test
    public void downloadToCompletionImportsAndOpensTheCourse() throws Exception {
        DownloadDetailActivity screen = openFirstCourse();
        assertEquals("The Little Red Hen", text(screen, R.id.tv_course_title));
        assertEquals("A hen asks her friends for help and bakes bread.", text(screen, R.id.descTv));
        // The server's size in bytes, shown in KB.
        String size = text(screen, R.id.file_size);
        // Accepts 10 to 19 KB, with up to two decimals; for example, "12.5KB". The figure is shown
        // as part of any failure message.
        assertTrue(size, size.matches("1[0-9](\\.\\d{1,2})?KB"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.download_iv).getVisibility());
        // Before a download, only the start icon shows, and the progress area is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.download_ll).getVisibility());

        screen.findViewById(R.id.download_iv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.download_ll).getVisibility());
        // While downloading, the button offers a pause.
        assertEquals("暂停下载", text(screen, R.id.cancel_tv));
        // On completion, the same button turns into a link to the course.
        waitUntil(() -> "查看课程".equals(text(screen, R.id.cancel_tv)));
        assertEquals("下载完成 100%", text(screen, R.id.progress_tv));
        assertEquals(100, progress(screen));
        // The finished download has been unzipped and imported: 2 chapters, and 3 sentences in
        // chapter 101.
        assertEquals(2, ReadingDao.getChapters(1).size());
        assertEquals(3, ReadingDao.getSentences(101).size());

        screen.findViewById(R.id.cancel_tv).performClick();
        Intent course = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseDetailListActivity.class.getName(), course.getComponent().getClassName());
        // The course screen is told the course id 1; the download screen itself finishes.
        assertEquals(1, course.getIntExtra("courseId", -1));
        assertTrue(screen.isFinishing());

        // Downloaded at the version the list gives: a tap on the list opens the course.
        CourseListActivity list = open();
        waitUntil(() -> names(list).size() == 2);
        ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.view_main)).getChildAt(0).performClick();
        // Now that the local version matches the list's, a tap skips the download screen.
        assertEquals(CourseDetailListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseKeepsTheProgressAndTheDownloadResumes() throws Exception {
        // With a zip rate of 4096 set on the fixture server, the download is still in progress
        // when paused, as the later check of less than 100 requires.
        fixture.server.setZipRate(4096);
        DownloadDetailActivity screen = openFirstCourse();
        screen.findViewById(R.id.download_iv).performClick();
        waitUntil(() -> progress(screen) > 0);
        // While downloading, this button pauses; the progress area is hidden.
        screen.findViewById(R.id.cancel_tv).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.download_ll).getVisibility());
        int paused = progress(screen);
        // The task stops after the read in hand.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(paused, progress(screen));
        // The pause fell strictly between start and finish.
        assertTrue(paused > 0 && paused < 100);

        // Reopened: the saved progress shows; the download goes on from there to the end.
        DownloadDetailActivity reopened = openFirstCourse();
        assertEquals(paused, progress(reopened));
        // The reopened screen shows the saved percentage before anything is tapped.
        assertEquals("正在下载 " + paused + "%", text(reopened, R.id.progress_tv));
        // The limit is removed, so the resumed download finishes quickly.
        fixture.server.setZipRate(0);
        reopened.findViewById(R.id.download_iv).performClick();
        waitUntil(() -> "查看课程".equals(text(reopened, R.id.cancel_tv)));
        // The resumed download completes the import of course 1.
        assertNotNull(ReadingDao.getCourse(1));
    }
}
