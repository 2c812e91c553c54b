/*
 * Drives the read-aloud screen under Robolectric. setUp builds course 1's detail object from its
 * stored row and chapters, lets a plain host activity call ReadAloudActivity.start, then builds
 * the screen from the intent that call queued. The tests read the toolbar and the page at the
 * list's left edge, press record, next and previous, answer the permission request by hand and
 * wait on the scoring engine by polling with short sleeps. tearDown destroys the engine singleton
 * and clears the audio record source, so neither carries into the next test.
 */
package com.evtaria.cjdzbreading.main.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtaria.cjdzbreading.AppFixture;
import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.dao.ReadingDao;
import com.evtaria.cjdzbreading.dao.entity.CourseInfoDao;
import com.evtaria.cjdzbreading.model.entity.CourseDetailListInfo;
import com.evtaria.cjdzbreading.widget.RecordView;
import com.ralralia.chivox.ChivoxManager;
import com.ralralia.chivox.module.WXChiVoxModuleTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Read aloud a downloaded course, from ReadAloudActivity.start. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudActivityTest {
    /**
     * Granted to the shadow application and passed to onRequestPermissionsResult; the first record
     * press is checked to request four permissions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Rule
    public final AppFixture fixture = new AppFixture(1);
    private ReadAloudActivity activity;

    @Before
    public void setUp() {
        CourseInfoDao course = ReadingDao.getCourse(1);
        CourseDetailListInfo info = new CourseDetailListInfo(1, course.getDescriptionImage(), course.getName(), course.getAuthor(),
                course.getHour(), 0, ReadingDao.getChapters(1));
        // start only queues an intent on the host, so the test takes it from the host's shadow and
        // builds the real screen from it, with the extras that start wrote.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadAloudActivity.start(host, 0, info);
        Intent started = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(ReadAloudActivity.class, started).setup().get();
        // Runs what setup posted to the main looper, so the first page is on screen before the
        // tests read it.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The engine is a process-wide singleton; without this, an engine started in one test
        // would still be there in a later one, and the denied test expects getEngine() to be 0.
        ChivoxManager.getInstance().destroy();
        ShadowAudioRecord.clearSource();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString();
    }

    /** The sentence page on screen. */
    private View page() {
        RecyclerView pages = activity.findViewById(R.id.rv_read_aloud);
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The child whose left edge is at 0 counts as the page on screen; any other child laid
            // out has a different left edge.
            if (pages.getChildAt(i).getLeft() == 0) {
                return pages.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private String shown(int id) {
        TextView text = page().findViewById(id);
        // A hidden line reads as "", so an empty result means the line is not shown, as with the
        // score before a recording.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper after the click, so handlers and posted UI updates run before the
        // next assertion.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void readsAloudScoresTheShownSentenceAndMovesThroughChapters() throws Exception {
        assertEquals("Who will help me?", title());
        assertEquals("The little red hen found some wheat.", shown(R.id.tv_sentence_en));
        assertEquals("小红母鸡发现了一些麦子。", shown(R.id.tv_sentence_zh));
        assertEquals("/ðə ˈlɪtl red hen faʊnd sʌm wiːt/", shown(R.id.tv_sentence_phonetic));
        assertEquals("", shown(R.id.tv_sentence_score));
        RecordView record = activity.findViewById(R.id.tv_read_aloud_record);
        assertTrue(record.isEnabled());

        // Without the permissions a press asks for them; granted, the engine starts.
        click(R.id.tv_read_aloud_record);
        // The first press only asks for permissions; Robolectric shows no system dialog, so the
        // test grants them in the shadow and then calls the result callback itself.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length == 4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The engine starts asynchronously; polls up to 200 × 10 ms, about 2 s, until getEngine()
        // is non-zero.
        for (int i = 0; i < 200 && ChivoxManager.getInstance().getEngine() == 0; i++) {
            Thread.sleep(10);
        }
        assertTrue(ChivoxManager.getInstance().getEngine() != 0);

        // One second of voice into the microphone; the recording stops by itself and is scored.
        AtomicBoolean drained = WXChiVoxModuleTest.speak((short) 8000);
        click(R.id.tv_read_aloud_record);
        for (int i = 0; i < 300 && !drained.get(); i++) {
            Thread.sleep(10);
        }
        assertTrue(drained.get());
        // While the recording is scored, the record button is disabled and the evaluating overlay
        // is visible.
        assertFalse(record.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_read_aloud_evaluating).getVisibility());
        // Moves the main looper six seconds ahead so delayed steps can fire; the loop below then
        // alternates real sleeps with idling, because the score only appears after work off the
        // main thread.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        for (int i = 0; i < 300 && shown(R.id.tv_sentence_score).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        String score = shown(R.id.tv_sentence_score);
        // The score line must be the prefix and digits; substring(3) skips the three-character
        // prefix, so "得分：85" gives 85, which passes the floor of 60.
        assertTrue(score, score.matches("得分：\\d+") && Integer.parseInt(score.substring(3)) >= 60);
        assertTrue(record.isEnabled());

        // Next chapter from its first sentence, back to the previous one at its last sentence.
        click(R.id.tv_read_aloud_next);
        assertEquals("The bread", title());
        assertEquals("The hen baked the bread.", shown(R.id.tv_sentence_en));
        assertEquals("", shown(R.id.tv_sentence_score));
        click(R.id.tv_read_aloud_last);
        assertEquals("Who will help me?", title());
        assertEquals("Not I, said the dog.", shown(R.id.tv_sentence_en));
        click(R.id.tv_read_aloud_last);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionsOpenTheSettingsDialogAndTheLastChapterCloses() {
        click(R.id.tv_read_aloud_record);
        // One denied answer, here the third, is enough for the dialog to open and for the engine
        // not to start.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ChivoxManager.getInstance().getEngine());

        // From the first chapter, next moves on without finishing; from the following chapter,
        // next finishes the screen.
        click(R.id.tv_read_aloud_next);
        assertFalse(activity.isFinishing());
        click(R.id.tv_read_aloud_next);
        assertTrue(activity.isFinishing());
    }
}
