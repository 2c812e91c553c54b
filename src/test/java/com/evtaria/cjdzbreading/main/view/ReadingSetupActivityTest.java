/*
 * Checks the reading settings screen against the stored preferences. open starts the screen with
 * the flag that says whether the course has phonetics, saveDefaults writes the keys the screen
 * loads, and the helpers read switch images, row texts and the loop picker's wheel. Choices stay
 * on screen until the user leaves by back or by the toolbar button; either way they are saved and
 * the screen finishes with RESULT_OK. When the phonetic switch is refused for a course without
 * phonetics, the stored choice is left as it was.
 */
package com.evtaria.cjdzbreading.main.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reading settings, as the reading screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class ReadingSetupActivityTest {

    /**
     * The extra is the one the reading screen sets from its course; when it is false, the phonetic
     * switch cannot be turned on.
     */
    static Activity open(boolean phoneticExisted) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingSetupActivity.class)
                .putExtra(ReadingSetupActivity.PHONETIC_EXISTED_KEY, phoneticExisted);
        return Robolectric.buildActivity(ReadingSetupActivity.class, intent).setup().get();
    }

    /**
     * With these values the loop rows read "正常播放，不循环" for sentence mode 2 and "结束后停止，不循环" for
     * course mode 1, as the first test checks.
     */
    static void saveDefaults(boolean phonetic) {
        SpUtils.putInt("mode", 0);
        SpUtils.putBoolean("show_english", true);
        SpUtils.putBoolean("show_chinese", true);
        SpUtils.putBoolean("show_phonetic", phonetic);
        SpUtils.putInt("sentencemode", 2);
        SpUtils.putInt("coursemode", 1);
    }

    private static boolean switchOn(Activity activity, int id) {
        ImageView switchView = activity.findViewById(id);
        // A switch counts as on when its image was created from common_switch_on; the shadow
        // drawable keeps the resource id it came from.
        return shadowOf(switchView.getDrawable()).getCreatedFromResId() == R.mipmap.common_switch_on;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static WheelView shownWheel(View view) {
        // Depth-first search for a WheelView that isShown, which requires the wheel and all its
        // ancestors to be visible, so a hidden picker left in the tree is skipped.
        if (view instanceof WheelView && view.isShown()) {
            return (WheelView) view;
        }
        // The instanceof test sits in the loop condition, so the loop ends at once for a view that
        // is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView wheel = shownWheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null) {
                return wheel;
            }
        }
        return null;
    }

    /** Opens a loop picker, turns its wheel to the row and taps the bar above the wheel. */
    private static void pick(Activity activity, int rowId, int row) {
        activity.findViewById(rowId).performClick();
        WheelView wheel = shownWheel(activity.getWindow().getDecorView());
        // Rows are zero-based: row 4 of the sentence picker gives "单句循环3次" and stored mode 4, and
        // row 0 of the course picker gives mode 0.
        wheel.setCurrentItem(row);
        ((View) wheel.getParent()).performClick();
        assertNull(shownWheel(activity.getWindow().getDecorView()));
    }

    static void pressBack(Activity activity) {
        // An Activity calls onBackPressed only when a back key it saw go down is released, so both
        // events are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void settingsSavedByBackAndByToolbar() {
        saveDefaults(false);
        Activity activity = open(true);
        assertEquals("正常播放，不循环", text(activity, R.id.sentence_circle_tv));
        assertEquals("结束后停止，不循环", text(activity, R.id.course_circle_tv));
        assertTrue(switchOn(activity, R.id.english_iv));
        assertFalse(switchOn(activity, R.id.symbol_iv));

        activity.findViewById(R.id.english_rl).performClick();
        activity.findViewById(R.id.symbol_rl).performClick();
        pick(activity, R.id.sentence_circle_ll, 4);
        pick(activity, R.id.course_circle_ll, 0);
        assertFalse(switchOn(activity, R.id.english_iv));
        assertTrue(switchOn(activity, R.id.symbol_iv));
        assertEquals("单句循环3次", text(activity, R.id.sentence_circle_tv));
        assertEquals("结束后自动下一章节", text(activity, R.id.course_circle_tv));
        // nothing is saved until the screen is left
        assertEquals(2, SpUtils.getInt("sentencemode", -1));

        pressBack(activity);
        assertTrue(activity.isFinishing());
        // Back saves every choice and finishes with RESULT_OK; the reading screen reloads on that
        // result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(SpUtils.getBoolean("show_english", true));
        assertTrue(SpUtils.getBoolean("show_phonetic", false));
        assertEquals(4, SpUtils.getInt("sentencemode", -1));
        assertEquals(0, SpUtils.getInt("coursemode", -1));

        // reopened: the saved choices; paragraph mode hides the loops and the phonetic row
        activity = open(true);
        assertEquals("单句循环3次", text(activity, R.id.sentence_circle_tv));
        assertFalse(switchOn(activity, R.id.english_iv));
        // Paragraph mode hides the sentence loop row and the phonetic row, and is saved as mode 1.
        activity.findViewById(R.id.paragraph_tv).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.sentence_circle_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.symbol_rl).getVisibility());
        activity.findViewById(R.id.chinese_rl).performClick();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child; clicking it saves and finishes
        // the same way back does.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, SpUtils.getInt("mode", -1));
        assertFalse(SpUtils.getBoolean("show_chinese", true));
    }

    @Test
    public void phoneticSwitchRefusedWithoutPhonetics() {
        saveDefaults(true);
        Activity activity = open(false);
        assertFalse(switchOn(activity, R.id.symbol_iv));
        activity.findViewById(R.id.symbol_rl).performClick();
        // Runs queued main-thread work before the toast text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("该课程暂不支持查看音标", ShadowToast.getTextOfLatestToast());
        assertFalse(switchOn(activity, R.id.symbol_iv));
        pressBack(activity);
        // The choice stays for the courses that have phonetics.
        assertTrue(SpUtils.getBoolean("show_phonetic", false));
        // Reopened for a course that has phonetics, the kept choice shows the switch on.
        assertTrue(switchOn(open(true), R.id.symbol_iv));
    }
}
