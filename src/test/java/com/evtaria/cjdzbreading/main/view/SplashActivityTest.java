/*
 * Checks the launcher entry screen. Whether it asks for the four permissions depends on a stored
 * first-run flag and on whether they are already held, and either way it opens the course list one
 * second after entering and finishes. The delay runs on RxJava's computation scheduler, which
 * setUp replaces with a TestScheduler so the tests move time by hand; tearDown resets the plugins
 * so later tests get the real schedulers back. Permission answers are delivered by calling
 * onRequestPermissionsResult directly.
 */
package com.evtaria.cjdzbreading.main.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evtaria.cjdzbreading.common.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash: the first run asks for the permissions, a later one does not; then the course list. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The order must match the request exactly, because assertArrayEquals compares element by
     * element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Returned for every computation scheduler while the handler is set; its time moves only on
     * advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The splash as the launcher starts it. */
    private static SplashActivity launch() {
        // Taken from the package manager, so the check also covers that the launcher entry
        // resolves to the splash.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** The course list opens one second after entering, once, and the splash finishes. */
    private void assertEntersAfterOneSecond(SplashActivity splash) {
        // At 900 ms nothing has started; after a further jump past one second the course list
        // starts, and a second getNextStartedActivity returning null shows it started only once.
        clock.advanceTimeBy(900, TimeUnit.MILLISECONDS);
        // Idles the main looper after each jump, so work the timer hands to it runs before the
        // check.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(CourseListActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    /**
     * One answer per requested permission, all of them the same.
     */
    private static int[] answers(int answer) {
        int[] answers = new int[PERMISSIONS.length];
        Arrays.fill(answers, answer);
        return answers;
    }

    @Test
    public void firstRunAsksThenEntersWhetherGrantedOrDenied() {
        SplashActivity splash = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Robolectric records the request as a started activity with this action; taking it off
        // the queue means later checks see only the course list.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        // While the question is unanswered, five seconds pass without the screen entering.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Denied answers still clear the first-run flag and lead on to the course list.
        splash.onRequestPermissionsResult(100, PERMISSIONS, answers(PackageManager.PERMISSION_DENIED));
        assertFalse(SpUtils.getBoolean("setting_splash_first", true));
        assertEntersAfterOneSecond(splash);

        // Granted on a first run: the @AfterPermissionGranted method enters.
        SpUtils.putBoolean("setting_splash_first", true);
        splash = launch();
        // Takes the permission-request intent off the queue.
        shadowOf(splash).getNextStartedActivity();
        // Granted in the shadow first, so the granted path finds the permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        splash.onRequestPermissionsResult(100, PERMISSIONS, answers(PackageManager.PERMISSION_GRANTED));
        assertFalse(SpUtils.getBoolean("setting_splash_first", true));
        assertEntersAfterOneSecond(splash);
    }

    @Test
    public void laterRunEntersWithoutAsking() {
        SpUtils.putBoolean("setting_splash_first", false);
        SplashActivity splash = launch();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEntersAfterOneSecond(splash);

        // Permissions held: no question either, whatever the setting.
        SpUtils.putBoolean("setting_splash_first", true);
        // With all four permissions held, no request is made even though the first-run flag is
        // true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        splash = launch();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEntersAfterOneSecond(splash);
    }

    @Test
    public void broughtToFrontOnlyFinishes() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the splash finishes during setup without asking for
        // permissions, and five seconds later nothing has started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
