/*
 * Checks how the chapter reading screen shows and plays a chapter according to the stored reading
 * preferences. Each test writes the preference keys with settings, opens the screen the way the
 * course screen does after a tap and "read", and reads the rows after forcing a layout. setUp
 * registers each course mp3 as a media file and records every media player created, so played()
 * can map players back to names such as s101_1 and the tests can check the play order. Playback is
 * driven by idling the main looper for set spans of fake time.
 */
package com.evtaria.cjdzbreading.main.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtaria.cjdzbreading.AppFixture;
import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.dao.ReadingDao;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a chapter of the sample course imported from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadingDetailActivityTest {
    @Rule
    public final AppFixture fixture = new AppFixture(1);
    /**
     * Keyed by data source, with the file name minus ".mp3" as the value, so s101_1.mp3 maps to
     * s101_1.
     */
    private final Map<DataSource, String> audioNames = new HashMap<>();
    /**
     * Filled by the create listener in creation order; tests clear it before opening the screen
     * again, so indices count only the new screen's players.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        for (File audio : fixture.course.listFiles((d, name) -> name.endsWith(".mp3"))) {
            DataSource source = DataSource.toDataSource(audio.getPath());
            audioNames.put(source, audio.getName().replace(".mp3", ""));
            // MediaInfo(1000, 0) gives every sentence clip a duration of 1000 ms and no
            // preparation delay; the idle spans in the tests are sized against that second.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The reading screen as the course screen opens it: the chapter tapped, then "read". */
    static ActivityController<ReadingDetailActivity> open(int courseId, int checkedPos) {
        // checkedPos is the chapter's position in the course screen's list: 0 opens chapter 101
        // and 1 opens chapter 102, as the play order in the tests shows.
        Activity courseScreen = CourseDetailListActivityTest.startCourse(courseId).get();
        CourseDetailListActivityTest.tap(courseScreen, checkedPos);
        courseScreen.findViewById(R.id.read_tv).performClick();
        return Robolectric.buildActivity(ReadingDetailActivity.class, shadowOf(courseScreen).getNextStartedActivity()).setup();
    }

    /** The rows on screen: each row's visible lines joined with "|". */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_reading_detail);
        // Measures and lays out the list by hand at 1080 × 4000 px, so it creates child views for
        // the rows that fit and getChildCount counts them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : new int[]{R.id.tv_sentence_en, R.id.tv_sentence_phonetic, R.id.tv_sentence_zh}) {
                TextView line = list.getChildAt(i).findViewById(id);
                if (line.getVisibility() == View.VISIBLE) {
                    // The separator goes only between lines, so English, phonetic and Chinese read
                    // "en|phonetic|zh", and a hidden line leaves no empty slot.
                    row.append(row.length() == 0 ? "" : "|").append(line.getText());
                }
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Writes the keys the settings screen saves: display mode, the three line switches, sentence
     * loop mode and chapter loop mode. The reading screen reads them when it opens and again when
     * it gets a settings result.
     */
    private static void settings(int mode, boolean english, boolean chinese, boolean phonetic, int sentenceMode, int courseMode) {
        SpUtils.putInt("mode", mode);
        SpUtils.putBoolean("show_english", english);
        SpUtils.putBoolean("show_chinese", chinese);
        SpUtils.putBoolean("show_phonetic", phonetic);
        SpUtils.putInt("sentencemode", sentenceMode);
        SpUtils.putInt("coursemode", courseMode);
    }

    private List<String> played() {
        List<String> names = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            // A player whose source was not registered in setUp gives null here.
            names.add(audioNames.get(player.getDataSource()));
        }
        return names;
    }

    @Test
    public void showsTheChapterAsTheSettingsSay() {
        settings(0, true, true, true, 2, 1);
        ReadingDetailActivity activity = open(1, 0).get();
        assertEquals("Who will help me?", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        List<String> rows = rows(activity);
        assertEquals(3, rows.size());
        assertEquals("The little red hen found some wheat.|/ðə ˈlɪtl red hen faʊnd sʌm wiːt/|小红母鸡发现了一些麦子。", rows.get(0));
        // Opening chapter 101 stores it as the course's last chapter.
        assertEquals(Integer.valueOf(101), ReadingDao.getCourse(1).getLastChapterId());

        // the settings item opens the settings with the course's phonetics; paragraph mode, no Chinese
        shadowOf(activity).clickMenuItem(R.id.settings);
        ShadowActivity.IntentForResult setup = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ReadingSetupActivity.class.getName(), setup.intent.getComponent().getClassName());
        assertEquals(ReadingSetupActivity.REQUEST_CODE, setup.requestCode);
        assertTrue(setup.intent.getBooleanExtra(ReadingSetupActivity.PHONETIC_EXISTED_KEY, false));
        Activity settings = Robolectric.buildActivity(ReadingSetupActivity.class, setup.intent).setup().get();
        settings.findViewById(R.id.paragraph_tv).performClick();
        settings.findViewById(R.id.chinese_rl).performClick();
        ReadingSetupActivityTest.pressBack(settings);
        // Passes the settings screen's result back; in paragraph mode with Chinese off, the
        // sentences of a paragraph share one row.
        shadowOf(activity).receiveResult(setup.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals("[The little red hen found some wheat. Who will help me plant it?, Not I, said the dog.]", rows(activity).toString());

        // Chinese and phonetic only, sentence mode
        settings(0, false, true, true, 2, 1);
        // The preferences are written directly and an empty OK result is delivered, so the new
        // rows show that the screen reloads from the stored values and not from the result's
        // extras.
        shadowOf(activity).receiveResult(setup.intent, Activity.RESULT_OK, new Intent());
        assertEquals("/nɒt aɪ sed ðə dɒɡ/|我不帮，狗说。", rows(activity).get(2));
    }

    @Test
    public void playsInTheOrderOfTheLoopSettings() {
        // each sentence twice, stop after the chapter; the sentence playing is drawn in blue
        settings(0, true, true, false, 3, 1);
        ActivityController<ReadingDetailActivity> reading = open(1, 0);
        // Each 1 s clip plays twice, so s101_1 takes about 2 s and at 2.5 s the second sentence is
        // the one playing and drawn in blue.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        TextView second = ((RecyclerView) reading.get().findViewById(R.id.rv_reading_detail)).getChildAt(1).findViewById(R.id.tv_sentence_en);
        // Called only for its layout pass, before the colour is read.
        rows(reading.get());
        assertEquals(reading.get().getResources().getColor(R.color.reading_blue), second.getCurrentTextColor());
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        // Sentence mode 3 plays each of the three sentences twice, and chapter mode 1 stops after
        // the chapter: six players in all.
        assertEquals("[s101_1, s101_1, s101_2, s101_2, s101_3, s101_3]", played().toString());
        reading.destroy();

        // once each, then the next chapter, which becomes the course's last chapter; the course ends there
        players.clear();
        // Sentence mode 2 plays each sentence once; chapter mode 0 goes on to chapter 102, which
        // is then stored as the last chapter, and play stops at the end of the course.
        settings(0, true, true, false, 2, 0);
        reading = open(1, 0);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals("[s101_1, s101_2, s101_3, s102_1, s102_2, s102_3]", played().toString());
        assertEquals("The bread", ((TextView) reading.get().findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(Integer.valueOf(102), ReadingDao.getCourse(1).getLastChapterId());
        reading.destroy();

        // slow, normal, then a pause as long as the sentence; the chapter twice
        players.clear();
        settings(0, true, true, false, 0, 2);
        reading = open(1, 1);
        // Sentence mode 0 plays a sentence slow, then normal, then waits as long as the clip: by
        // 2.9 s both plays of s102_1 have started, but the pause still holds back s102_2.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals("[s102_1, s102_1]", played().toString());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Chapter mode 2 plays the chapter twice, so 12 players, with the second pass at indices 6
        // to 11.
        assertEquals(12, players.size());
        assertEquals("[s102_1, s102_1, s102_2, s102_2, s102_3, s102_3]", played().subList(6, 12).toString());
        reading.destroy();
    }
}
