/*
 * Each test launches BrowseDetailsActivity on groups of the course the fixture imports and follows
 * its word pages as they count down. The countdown runs on a timer thread in real time, so the
 * tests pair Thread.sleep with idle, which runs the main looper's clock on. That lets the timer's
 * posts land and their delays run out.
 */
package com.evtaria.cjdzbreading.browse.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtaria.cjdzbreading.AppFixture;
import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.dao.ReadingDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingGroupDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.evtaria.cjdzbreading.AppFixture.idle;
import static com.evtaria.cjdzbreading.AppFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Word browsing from BrowseDetailsActivity.start on the imported sample course's groups. */
@RunWith(RobolectricTestRunner.class)
public class BrowseDetailsActivityTest {
    /**
     * Before each test, course 1 is downloaded from the in-process server and imported; after it,
     * the server stops and the download cache is deleted.
     */
    @Rule
    public final AppFixture fixture = new AppFixture(1);

    /**
     * The word pages count down on a timer thread: waits for the page to move on, drawing frames
     * as the display does, which runs the pager's scroll to the new page.
     */
    private static void waitForPage(ViewPager pager, int page) throws InterruptedException {
        // At most 60 rounds of 100 ms real sleep plus 50 ms of looper clock, about 6 s real and 3
        // s of clock; the loop stops once the pager reports the page.
        for (int i = 0; i < 60 && pager.getCurrentItem() != page; i++) {
            Thread.sleep(100);
            idle(50);
        }
        View screen = pager.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms run the clock on by 960 ms, with a draw on each frame.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            screen.draw(canvas);
        }
        // Checked only after the frames, so a page that never arrived within the rounds fails
        // here.
        assertEquals(page, pager.getCurrentItem());
    }

    private static Fragment page(ViewPager pager, int position) {
        // The tests read getView() from the fragment this returns, so they rely on getItem giving
        // the fragment the pager shows.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** Both chapters' groups, started from the second group on: the first gets no pages. */
    private static ActivityController<BrowseDetailsActivity> startFromTheSecondGroup() {
        // Copied into a new list so that addAll leaves the list getGroups returned unchanged.
        List<ReadingGroupDao> groups = new ArrayList<>(ReadingDao.getGroups(101));
        groups.addAll(ReadingDao.getGroups(102));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrowseDetailsActivity.start(host, groups, 1);
        // The intent start sent from the plain host activity is taken back from its shadow and
        // used to build the activity, so its extras reach onCreate.
        return Robolectric.buildActivity(BrowseDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    @Test
    public void pagesThroughEachWordThenItsGroupSpeaksAndFinishes() throws Exception {
        BrowseDetailsActivity activity = startFromTheSecondGroup().get();
        idle(100);
        ViewPager pager = activity.findViewById(R.id.vvp_browse_details);
        View play = activity.findViewById(R.id.iv_browse_play);
        View playing = activity.findViewById(R.id.iv_browse_play_anim);
        // Two word pages, bread and cat, then the group's own page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("一步三回头", text(activity.getWindow().getDecorView(), R.id.tv_toolbar_title));
        Fragment bread = page(pager, 0);
        RecyclerView spells = bread.getView().findViewById(R.id.rv_browse_s1);
        assertEquals("bread", text(spells.getChildAt(0), R.id.tv_word_spell));
        assertEquals("/bred/", text(spells.getChildAt(0), R.id.tv_word_phonetic));

        // Play speaks the word: one word is spoken in one step of the speech stand-in.
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, playing.getVisibility());
        // After 250 ms of clock, speaking is done and the play button is back.
        idle(250);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, playing.getVisibility());

        waitForPage(pager, 1);
        // The first page's countdown reached 0s before the pager moved on.
        assertEquals("0s", text(bread.getView(), R.id.tv_browse_next));
        RecyclerView catSpells = page(pager, 1).getView().findViewById(R.id.rv_browse_s1);
        assertEquals("cat", text(catSpells.getChildAt(0), R.id.tv_word_spell));
        assertEquals(4, catSpells.getAdapter().getItemCount());

        waitForPage(pager, 2);
        assertEquals("小循环-b", text(activity.getWindow().getDecorView(), R.id.tv_toolbar_title));
        View group = page(pager, 2).getView();
        assertEquals("bread\ncat", text(group, R.id.tv_browse_s2b_words));
        // On the group's page play speaks both words, and the countdown starts over.
        idle(2000);
        assertEquals("1s", text(group, R.id.tv_browse_s2b_next));
        play.performClick();
        idle(300);
        assertEquals(View.VISIBLE, playing.getVisibility());
        assertEquals("3s", text(group, R.id.tv_browse_s2b_next));
        idle(200);
        assertEquals(View.VISIBLE, play.getVisibility());
        // While the countdown is above zero, the activity stays open.
        assertFalse(activity.isFinishing());
        // The last page finishes the activity when its countdown ends.
        idle(3000);
        // 3000 ms more of clock take the 3s countdown down to 0s.
        assertEquals("0s", text(group, R.id.tv_browse_s2b_next));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWordPageCountedDownStaysAtZeroWhenShownAgainAfterARestart() throws Exception {
        ActivityController<BrowseDetailsActivity> controller = startFromTheSecondGroup();
        ViewPager pager = controller.get().findViewById(R.id.vvp_browse_details);
        waitForPage(pager, 1);
        // The view is kept from before the restart and read again after it.
        View bread = page(pager, 0).getView();
        assertEquals("0s", text(bread, R.id.tv_browse_next));

        controller.pause().stop().restart().resume();
        // Jumps back to the first page with no scroll animation.
        pager.setCurrentItem(0, false);
        // About 1.5 s real and 750 ms of clock, enough time for a countdown restarted on this page
        // to change its text.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            idle(50);
        }
        assertEquals("0s", text(bread, R.id.tv_browse_next));
    }

}
