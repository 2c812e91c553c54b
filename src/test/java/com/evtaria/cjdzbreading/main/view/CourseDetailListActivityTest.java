/*
 * Drives the course screen through the same start call the course list uses, then reads its
 * RecyclerView: a header row with course details, followed by one row per chapter. Taps select one
 * chapter at a time and show an action bar. Read and read-aloud buttons open their screens with
 * extras for the selected chapter and then clear the selection. The read count in the header is
 * refreshed when the screen returns through the lifecycle. A start without a course id leaves the
 * list with no adapter.
 */
package com.evtaria.cjdzbreading.main.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.evtaria.cjdzbreading.AppFixture;
import com.evtaria.cjdzbreading.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.evtaria.cjdzbreading.AppFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The course screen of the sample course imported from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailListActivityTest {
    /**
     * Each test gets its own app from the fixture, which is where course 1 comes from.
     */
    @Rule
    public final AppFixture fixture = new AppFixture(1);

    /** Lays the list out and gives its rows: the header, then the chapters. */
    private static RecyclerView list(Activity activity) {
        // The list must be measured and laid out at a fixed size; without that it has no child
        // views and the helpers see no rows.
        RecyclerView list = activity.findViewById(R.id.view_main);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** "name+" for the checked chapter, "name" for the others; "bar" when the action bar shows. */
    private static String chapters(Activity activity) {
        RecyclerView list = list(activity);
        StringBuilder rows = new StringBuilder();
        // Starts at child 1 because child 0 is the header, so row i is chapter i - 1.
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(text(row, R.id.tv_chapter_name)).append(((CheckBox) row.findViewById(R.id.cb_chapter_check)).isChecked() ? "+" : "").append(";");
        }
        // Appends "bar" only while check_ll is visible, so a selection shows in the string; for
        // example, "Who will help me?+;The bread;bar".
        return rows + (activity.findViewById(R.id.check_ll).getVisibility() == View.VISIBLE ? "bar" : "");
    }

    static void tap(Activity activity, int chapter) {
        // Chapter n is child n + 1 because the header takes child 0.
        list(activity).getChildAt(chapter + 1).performClick();
    }

    /** The course screen as the course list opens it. */
    static ActivityController<CourseDetailListActivity> startCourse(int courseId) {
        // A plain host activity stands in for the course list, so the intent built by start() is
        // captured and replayed with its extras.
        Activity courseList = Robolectric.buildActivity(Activity.class).setup().get();
        CourseDetailListActivity.start(courseList, courseId);
        return Robolectric.buildActivity(CourseDetailListActivity.class, shadowOf(courseList).getNextStartedActivity()).setup();
    }

    @Test
    public void showsTheCourseAndSelectsOneChapterAtATime() {
        ActivityController<CourseDetailListActivity> controller = startCourse(1);
        CourseDetailListActivity activity = controller.get();
        View header = list(activity).getChildAt(0);
        assertEquals("The Little Red Hen", text(header, R.id.tv_course_title));
        assertEquals("Folk tale", text(header, R.id.author_tv));
        // The header gives 2 chapters and a duration of 1.5 hours.
        assertEquals("总共：2章 时长：1.5小时", text(header, R.id.tv_course_hour));
        assertEquals("已读0章", text(header, R.id.learned_tv));
        // Nothing is checked and the bar is hidden on open.
        assertEquals("Who will help me?;The bread;", chapters(activity));

        tap(activity, 0);
        assertEquals("Who will help me?+;The bread;bar", chapters(activity));
        // A tap on a second chapter moves the check, so there is only ever one selection.
        tap(activity, 1);
        assertEquals("Who will help me?;The bread+;bar", chapters(activity));
        // A tap on the checked chapter clears it and hides the bar.
        tap(activity, 1);
        assertEquals("Who will help me?;The bread;", chapters(activity));

        // read: the chapter is marked read and the reading screen opens on it; the count follows on return
        tap(activity, 1);
        activity.findViewById(R.id.read_tv).performClick();
        Intent reading = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadingDetailActivity.class.getName(), reading.getComponent().getClassName());
        assertEquals(1L, reading.getLongExtra("course_id", 0));
        // checked_pos is the list index of the selected chapter, 1 here, and data carries both
        // chapters.
        assertEquals(1, reading.getIntExtra("checked_pos", -1));
        assertEquals(2, ((List<?>) reading.getSerializableExtra("data")).size());
        // Opening the reading screen clears the selection.
        assertEquals("Who will help me?;The bread;", chapters(activity));
        // The header counts 1 read chapter only after a restart and resume, so the refresh happens
        // on return and not at the tap.
        controller.pause().stop().restart().start().resume();
        assertEquals("已读1章", text(list(activity).getChildAt(0), R.id.learned_tv));

        // read aloud opens the read-aloud screen on the selected chapter
        tap(activity, 0);
        activity.findViewById(R.id.read_loud_tv).performClick();
        Intent readAloud = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadAloudActivity.class.getName(), readAloud.getComponent().getClassName());
        // The read-aloud screen receives the selection under a different extra name,
        // checkPosition.
        assertEquals(0, readAloud.getIntExtra("checkPosition", -1));
        assertEquals("Who will help me?;The bread;", chapters(activity));
    }

    @Test
    public void withoutACourseIdTheScreenStaysEmpty() {
        Activity courseList = Robolectric.buildActivity(Activity.class).setup().get();
        // A null course id is passed through start; the screen must survive a full restart cycle
        // without one.
        CourseDetailListActivity.start(courseList, null);
        ActivityController<CourseDetailListActivity> controller = Robolectric.buildActivity(CourseDetailListActivity.class,
                shadowOf(courseList).getNextStartedActivity()).setup();
        controller.pause().stop().restart().resume();
        // With no course, no adapter is ever set on the list.
        assertNull(((RecyclerView) controller.get().findViewById(R.id.view_main)).getAdapter());
    }
}
