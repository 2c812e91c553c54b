/*
 * Runs dictation on chapter 101 of the imported course: sentence audio plays, typed answers are
 * graded word by word with coloured spans, and each sentence has an answer toggle. Moving past the
 * last sentence opens a result screen, whose done button returns to the course. A countdown moves
 * to the next sentence when it runs out. The settings screen can shorten the countdown or switch
 * it off. The countdown does not advance while the screen is stopped. A chapter missing from Realm
 * leaves every control inert.
 */
package com.evtaria.cjdzbreading.main.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.evtaria.cjdzbreading.AppFixture;
import com.evtaria.cjdzbreading.R;
import com.obroria.dzb.weex.mydownload.FileUntils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.evtaria.cjdzbreading.AppFixture.idle;
import static com.evtaria.cjdzbreading.AppFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dictation from DictationActivity.start2 on an imported sample course. */
@RunWith(RobolectricTestRunner.class)
public class DictationActivityTest {
    @Rule
    public final AppFixture fixture = new AppFixture(1);
    /**
     * The activity that starts DictationActivity; its next started intent is replayed to build the
     * screen.
     */
    private Activity host;

    @Before
    public void setUp() {
        // The shadow media player needs media info for each sentence file: here 500 ms of audio
        // and no preparation delay, for s101_1 to s101_3.
        for (int i = 1; i <= 3; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUntils.baseDownPath + "couese_1/s101_" + i + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // A fresh host for each test, so the started intents of one test do not leak into the
        // next.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ActivityController<DictationActivity> start(long chapterId) {
        DictationActivity.start2(host, 3, 1, chapterId);
        ActivityController<DictationActivity> controller = Robolectric.buildActivity(DictationActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // Runs the work the screen posted during setup, such as loading the sentences and starting
        // the countdown.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Types the answer and presses Done; returns each coloured word as word=right or word=wrong. */
    private static String type(Activity activity, String answer) {
        EditText edit = activity.findViewById(R.id.enter_edit);
        edit.setText(answer);
        // Done triggers grading; the spans are read from the edit text straight afterwards.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Editable typed = edit.getText();
        StringBuilder colours = new StringBuilder();
        for (ForegroundColorSpan span : typed.getSpans(0, typed.length(), ForegroundColorSpan.class)) {
            colours.append(typed.subSequence(typed.getSpanStart(span), typed.getSpanEnd(span)))
                    .append(span.getForegroundColor() == 0xFF338FFF ? "=right " : "=wrong ");
        }
        return colours.toString().trim();
    }

    @Test
    public void typedWordsAreGradedAndTheLastSentenceOpensTheResult() {
        DictationActivity activity = start(101).get();
        assertEquals("3.Who will help me?", text(activity, R.id.tv_toolbar_title));
        // Timed mode is the default, with 60 seconds.
        assertEquals("请写出听到的内容（60s）", text(activity, R.id.hint_text));

        ImageView play = activity.findViewById(R.id.iv_read_play);
        play.performClick();
        // While the audio plays, the button shows an animation; 1000 ms of idling passes the 500
        // ms clip, and the animation stops.
        assertTrue(play.getDrawable() instanceof AnimationDrawable);
        idle(1000);
        assertFalse(play.getDrawable() instanceof AnimationDrawable);

        // Capitals are graded as typed, so "The" is right against "The".
        assertEquals("The=right little=right red=right hen=right fond=wrong",
                type(activity, "The little red hen fond"));
        // The answer stays hidden until asked for.
        assertEquals("", text(activity, R.id.answer_text));
        activity.findViewById(R.id.tv_read_show_ans).performClick();
        // The answer shows the phonetic text first, then the sentence.
        assertEquals("/ðə ˈlɪtl red hen faʊnd sʌm wiːt/:The little red hen found some wheat.", text(activity, R.id.answer_text));
        activity.findViewById(R.id.tv_read_show_ans).performClick();
        assertEquals("", text(activity, R.id.answer_text));

        // Right once corrected; the next two sentences right and wrong.
        type(activity, "the little red hen found some wheat");
        activity.findViewById(R.id.tv_read_next).performClick();
        // Moving on clears the edit box.
        assertEquals("", text(activity, R.id.enter_edit));
        type(activity, "Who will help me plant it?");
        activity.findViewById(R.id.tv_read_next).performClick();
        assertEquals("Not=right I=right said=right the=right cat=wrong", type(activity, "Not I, said the cat"));
        activity.findViewById(R.id.tv_read_next).performClick();
        // After the third sentence, the screen finishes and starts the result screen.
        assertTrue(activity.isFinishing());

        Intent resultIntent = shadowOf(activity).getNextStartedActivity();
        DictationResultActivity result = Robolectric.buildActivity(DictationResultActivity.class, resultIntent).setup().get();
        assertEquals("共计3题", text(result, R.id.total_view));
        // 3 sentences: the first is right after its correction, the second is right, and the third
        // ("cat") is wrong, so 2 are right.
        assertEquals("答对2题", text(result, R.id.correct_view));
        result.findViewById(R.id.done_view).performClick();
        // Done finishes the result screen and opens the course screen for the same course.
        assertTrue(result.isFinishing());
        CourseDetailListActivity course = Robolectric.buildActivity(CourseDetailListActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("The Little Red Hen", text(course, R.id.tv_course_title));

        // A chapter not in Realm: nothing to play, grade or move on to.
        DictationActivity missing = start(999).get();
        missing.findViewById(R.id.iv_read_play).performClick();
        assertFalse(((ImageView) missing.findViewById(R.id.iv_read_play)).getDrawable() instanceof AnimationDrawable);
        // With no sentence, typing produces no coloured spans at all.
        assertEquals("", type(missing, "anything"));
        missing.findViewById(R.id.tv_read_next).performClick();
        // Next does nothing, so the screen does not finish.
        assertFalse(missing.isFinishing());
    }

    @Test
    public void timedModeMovesOnAndSettingsResetTheTimer() {
        ActivityController<DictationActivity> controller = start(101);
        DictationActivity activity = controller.get();
        idle(1000);
        // One second in, the hint counts down from 60 to 59.
        assertEquals("请写出听到的内容（59s）", text(activity, R.id.hint_text));
        type(activity, "the little");
        // At 59 seconds, time is not yet up and the typed text is kept.
        idle(58000);
        assertEquals("the little", text(activity, R.id.enter_edit));
        // Time is up: the next sentence.
        idle(2000);
        assertEquals("", text(activity, R.id.enter_edit));

        // Settings: 30 seconds. The countdown waits while the screen is away.
        shadowOf(activity).clickMenuItem(R.id.settings);
        Intent settingsIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        DictationSettingActivity settings = Robolectric.buildActivity(DictationSettingActivity.class, settingsIntent).setup().get();
        // The settings open on the timed mode and the 60-second choice.
        assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.radio_button1_1)).isChecked());
        assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.radio_button2_2)).isChecked());
        // The 30-second choice.
        settings.findViewById(R.id.radio_button2_1).performClick();
        // 100 seconds pass while the dictation screen is stopped; if the countdown ran on, the
        // sentence would have changed.
        idle(100000);
        controller.restart();
        // The result comes back cancelled and without data, yet the new time still applies on
        // resume.
        shadowOf(activity).receiveResult(settingsIntent, Activity.RESULT_CANCELED, null);
        controller.resume();
        assertEquals("请写出听到的内容（30s）", text(activity, R.id.hint_text));
        assertEquals("who=right will=right", type(activity, "who will"));
        idle(29000);
        // At 29 of 30 seconds, the text is kept.
        assertEquals("who will", text(activity, R.id.enter_edit));
        idle(2000);
        // At 31 seconds, the third sentence is up, and the typed words grade against it.
        assertEquals("not=right i=right", type(activity, "not i"));

        // Free mode: no time shown and no moving on.
        shadowOf(activity).clickMenuItem(R.id.settings);
        settingsIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        settings = Robolectric.buildActivity(DictationSettingActivity.class, settingsIntent).setup().get();
        // The free, untimed mode.
        settings.findViewById(R.id.radio_button1_2).performClick();
        shadowOf(activity).receiveResult(settingsIntent, Activity.RESULT_CANCELED, null);
        // The hint loses its seconds at once, on the result alone.
        assertEquals("请写出听到的内容", text(activity, R.id.hint_text));
        idle(120000);
        assertFalse(activity.isFinishing());
        // After 120 seconds in free mode, the sentence has not moved on and the screen has not
        // finished.
        assertEquals("not i", text(activity, R.id.enter_edit));
    }
}
