/*
 * Tests the course grid, which loads its courses from the API host and also keeps a per-account
 * cache. The cache is shown at once when the server cannot be reached. The two account icons
 * follow login and logout broadcasts. A course tap routes by state: to login when signed out, to
 * the download screen when the course is not downloaded or is at an unknown version, and otherwise
 * to the course. The helpers idle the main looper so that posted work and broadcasts land before
 * the views are read, and open() and names() are also used by the download screen's test.
 */
package com.evtaria.cjdzbreading.main.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtaria.cjdzblistening.loginmodule.view.EnterNumberActivity;
import com.evtaria.cjdzbreading.AppFixture;
import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.dao.ReadingDao;
import com.evtaria.cjdzbreading.model.entity.ReadingCourses;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evtaria.cjdzbreading.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course grid from the server and from the account's cache, the account icons, the course tap. */
@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {
    /**
     * Both course names in the order the grid shows them.
     */
    private static final List<String> COURSES = Arrays.asList("The Little Red Hen", "At the Zoo");
    @Rule
    public final AppFixture fixture = new AppFixture(0);

    static CourseListActivity open() {
        return Robolectric.buildActivity(CourseListActivity.class).setup().get();
    }

    /** The names on the grid's cards. */
    static List<String> names(Activity activity) {
        // Runs pending main-thread work first, so a list that arrived in the background is bound
        // before the cards are read.
        ShadowLooper.idleMainLooper();
        RecyclerView grid = activity.findViewById(R.id.view_main);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_course_name)).getText().toString());
        }
        return names;
    }

    private static boolean accountShown(Activity activity) {
        int top = activity.findViewById(R.id.iv_course_account_top).getVisibility();
        // Both account icons must always share one visibility; a mismatch fails here.
        assertEquals(top, activity.findViewById(R.id.iv_course_account).getVisibility());
        return top == View.VISIBLE;
    }

    private static void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        // The receiver runs on the main looper, so it is idled before any view is checked.
        ShadowLooper.idleMainLooper();
    }

    private static Intent tap(Activity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.view_main)).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the intent the tap started, or null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listFromServerThenFromTheAccountsCache() throws Exception {
        // A logged-in account id, which is also the key that the course cache is stored under.
        SpUtils.putLong("userAccountId", 1001);
        // With a 320dp wide screen, the grid uses 3 columns.
        RuntimeEnvironment.setQualifiers("w320dp-h180dp");
        CourseListActivity list = open();
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) list.findViewById(R.id.view_main)).getLayoutManager()).getSpanCount());
        waitUntil(() -> names(list).equals(COURSES));
        assertTrue(accountShown(list));

        // Scrolling past the header pins the top bar; back above it, the bar goes.
        View topBar = list.findViewById(R.id.fl_course_top_bar);
        // The header height is the scroll threshold: at exactly that offset the top bar is pinned,
        // and at one pixel less it is gone.
        int header = list.findViewById(R.id.cl_course_list).getHeight();
        assertTrue(header > 0);
        list.findViewById(R.id.fsv_course_list).scrollTo(0, header);
        assertEquals(View.VISIBLE, topBar.getVisibility());
        list.findViewById(R.id.fsv_course_list).scrollTo(0, header - 1);
        assertEquals(View.GONE, topBar.getVisibility());

        // No server: the account's cached list shows at once, and the failure is told.
        SpUtils.putString("api_host", "http://127.0.0.1:1/");
        CourseListActivity offline = open();
        // No waitUntil here: the cached names are there after one idle, before the failed request
        // reports.
        assertEquals(COURSES, names(offline));
        // The failure is reported as a toast once the background request fails.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // Another account has nothing cached.
        SpUtils.putLong("userAccountId", 1002);
        // The cache belongs to an account, so account 1002 sees an empty grid.
        assertTrue(names(open()).isEmpty());
    }

    @Test
    public void courseTapFollowsLoginAndDownloadState() throws Exception {
        CourseListActivity list = open();
        waitUntil(() -> names(list).equals(COURSES));
        // With no account stored, the icons are hidden and a tap asks for login.
        assertTrue(!accountShown(list));
        assertEquals(EnterNumberActivity.class.getName(), tap(list, 0).getComponent().getClassName());

        // A login: the broadcast shows the account icons.
        SpUtils.putLong("userAccountId", 1001);
        // logout=false is treated as a login and shows the icons.
        broadcast(new Intent("receiverLogout").putExtra("logout", false));
        assertTrue(accountShown(list));
        Intent download = tap(list, 0);
        assertEquals(DownloadDetailActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(1, ((ReadingCourses) download.getSerializableExtra("courseInfo")).getReadingCourseId());
        // The tap also stores the course cover path, built from the course id 1.
        assertTrue(SpUtils.getString("imagepath", "").endsWith("reading/image/1/cover.png"));

        // Downloaded, but at no version the list knows (older): told, and sent to download again.
        ReadingDao.importCourse(fixture.download(1));
        CourseListActivity again = open();
        waitUntil(() -> names(again).equals(COURSES));
        download = tap(again, 0);
        assertEquals("资源已更新请去重新下载！", ShadowToast.getTextOfLatestToast());
        assertEquals(DownloadDetailActivity.class.getName(), download.getComponent().getClassName());
        // The course handed to the download screen is flagged as needing an update.
        assertTrue(((ReadingCourses) download.getSerializableExtra("courseInfo")).isRequireUpdate());

        // A logout broadcast (no extra) hides the icons again.
        broadcast(new Intent("receiverLogout"));
        assertTrue(!accountShown(again));
    }
}
