/*
 * Drives the login module's screens under Robolectric. Each test builds activities, types and
 * clicks through the AppFixture helpers, and waits for asynchronous answers with waitUntil or
 * waitForToast. It then checks the values stored in SpUtils, the logout broadcasts captured in
 * setUp, and the next activity started. The helpers chain the usual flow: register creates an
 * account directly through LoginApi, enterNumber and toLogin walk from the number screen to the
 * login screen, and loginScreen opens the login screen straight from its extras. The fixture's
 * server gives the most recent verification code for each mobile through lastCode.
 */
package com.evtaria.cjdzblistening.loginmodule;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtaria.cjdzblistening.loginmodule.model.api.LoginApi;
import com.evtaria.cjdzblistening.loginmodule.view.EnterNumberActivity;
import com.evtaria.cjdzblistening.loginmodule.view.LoginActivity;
import com.evtaria.cjdzblistening.loginmodule.view.OauthActivity;
import com.evtaria.cjdzblistening.loginmodule.view.ResetPwdActivity;
import com.evtaria.cjdzblistening.loginmodule.view.SingleSingOnFragment;
import com.evtaria.cjdzblistening.loginmodule.view.WebViewActivity;
import com.evtaria.cjdzbreading.AppFixture;
import com.evtaria.cjdzbreading.common.http.ApiClient;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.main.view.CourseListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.evtaria.cjdzbreading.AppFixture.click;
import static com.evtaria.cjdzbreading.AppFixture.idle;
import static com.evtaria.cjdzbreading.AppFixture.text;
import static com.evtaria.cjdzbreading.AppFixture.type;
import static com.evtaria.cjdzbreading.AppFixture.waitForToast;
import static com.evtaria.cjdzbreading.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login module's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginModuleTest {
    /**
     * The Robolectric application, used for the broadcast manager, for ARouter and for checks on
     * activities started from the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each receiverLogout broadcast in arrival order; tests read the last one to tell a login
     * (logout extra false) from a logout.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    /**
     * JUnit applies the fixture around every test; a rule field must be public for that.
     */
    @Rule
    public final AppFixture fixture = new AppFixture(0);

    @Before
    public void setUp() {
        // ARouter must be initialised before any screen navigates by route, such as the course
        // list opened after a login.
        ARouter.init(app);
        // The receiver only records intents, so assertions can read them after the actions have
        // run.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("receiverLogout"));
    }

    /**
     * Creates the account through the API and skips the screens; the register call must answer
     * code 200, or the test stops here.
     */
    private void register(String mobile, String password) {
        LoginApi api = ApiClient.getInstance().create(LoginApi.class);
        // blockingFirst waits for the send to finish, so the code exists before lastCode reads it.
        api.sendCode(mobile, LoginApi.TYPE_REGISTER).blockingFirst();
        assertEquals("200", api.register(mobile, fixture.server.lastCode(mobile), password).blockingFirst().getCode());
    }

    /**
     * Opens the number screen through its full lifecycle and types the mobile; nothing is clicked,
     * so the caller decides what comes next.
     */
    private EnterNumberActivity enterNumber(String mobile) {
        EnterNumberActivity enter = Robolectric.buildActivity(EnterNumberActivity.class).setup().get();
        type(enter, R.id.et_enter_number_phone, mobile);
        return enter;
    }

    /** Number screen → next → the LoginActivity the server check starts. */
    private LoginActivity toLogin(EnterNumberActivity enter, boolean exists) throws InterruptedException {
        click(enter, R.id.iv_enter_number_next);
        // A one-element array, because the lambda may only write into a holder that is effectively
        // final.
        Intent[] started = new Intent[1];
        // Polls because the existence check is asynchronous, and the activity starts only once the
        // answer arrives.
        waitUntil(() -> (started[0] = shadowOf(enter).getNextStartedActivity()) != null);
        // The default is the opposite of exists, so a missing extra fails the check instead of
        // passing by chance.
        assertEquals(exists, started[0].getBooleanExtra(LoginActivity.USER_EXIST_EXTRA, !exists));
        // Robolectric only records the start, so the intent is replayed into a real LoginActivity.
        return Robolectric.buildActivity(LoginActivity.class, started[0]).setup().get();
    }

    /**
     * Skips the number screen by building the intent with the mobile and exists extras that
     * LoginActivity reads.
     */
    private static LoginActivity loginScreen(String mobile, boolean exists) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.MOBILE_EXTRA, mobile).putExtra(LoginActivity.USER_EXIST_EXTRA, exists);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Logged in, the login broadcast sent, and the course list opened through its ARouter route. */
    private void assertLoggedInAndCourseListOpened() {
        // 0 is the default, so a nonzero value shows that an account id was stored.
        assertNotEquals(0, SpUtils.getLong("userAccountId", 0));
        assertFalse(SpUtils.getString("salt", "").isEmpty());
        // The default is true, so only an explicit logout=false on the latest broadcast passes.
        assertFalse(broadcasts.get(broadcasts.size() - 1).getBooleanExtra("logout", true));
        assertEquals(CourseListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginAndWrongPassword() throws Exception {
        register("13800000001", "secret1");
        EnterNumberActivity enter = enterNumber("13800000001");
        LoginActivity login = toLogin(enter, true);
        // For an existing number the phone-entry block is hidden and the number is masked:
        // 13800000001 shows as 138****0001, keeping the first three and last four digits.
        assertEquals(View.GONE, login.findViewById(R.id.cl_login_phone).getVisibility());
        assertTrue(text(login, R.id.tv_login_phone).contains("138****0001"));

        // wrong12 has seven characters, inside the 6–20 range, so the button works and the refusal
        // is the 密码错误 (wrong password) answer.
        type(login, R.id.et_login_password, "wrong12");
        click(login, R.id.iv_login_next);
        waitForToast("密码错误");
        // A refused password keeps the screen open and stores no account id.
        assertFalse(login.isFinishing());
        assertEquals(0, SpUtils.getLong("userAccountId", 0));

        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.iv_login_next);
        // On success both the login screen and the number screen beneath it finish.
        waitUntil(() -> login.isFinishing() && enter.isFinishing());
        assertLoggedInAndCourseListOpened();
    }

    @Test
    public void registrationWithCountdownResendAndWrongCode() throws Exception {
        // A new number: the screen opens in register mode, sends a code and starts a 60-second
        // countdown.
        LoginActivity login = toLogin(enterNumber("13800000002"), false);
        waitUntil(() -> text(login, R.id.tv_login_timer).equals("60s后重新发送"));
        String firstCode = fixture.server.lastCode("13800000002");
        TextView timer = login.findViewById(R.id.tv_login_timer);
        // Advances the main looper clock by 30 s; both 30 and 31 are accepted because the tick may
        // fall on either side of the boundary.
        idle(30000);
        assertTrue(timer.getText().toString().matches("(30|31)s后重新发送"));
        assertFalse(timer.isEnabled());
        // 30 + 31 = 61 s runs past the 60 s countdown, so the label reads 重新发送 (resend) and the
        // timer can be tapped.
        idle(31000);
        assertEquals("重新发送", timer.getText().toString());
        assertTrue(timer.isEnabled());

        // Tapping resends: a new code is issued and the countdown restarts from 60 s.
        click(login, R.id.tv_login_timer);
        waitUntil(() -> text(login, R.id.tv_login_timer).equals("60s后重新发送"));
        String code = fixture.server.lastCode("13800000002");
        // Each send makes a new code, so the earlier one must now be refused.
        assertNotEquals(firstCode, code);

        // The superseded first code is typed to check that only the latest code is accepted.
        type(login, R.id.et_login_identify_code, firstCode);
        type(login, R.id.et_login_password, "secret2");
        click(login, R.id.iv_login_next);
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());

        // Only the code is retyped; the password field still holds secret2.
        type(login, R.id.et_login_identify_code, code);
        click(login, R.id.iv_login_next);
        waitUntil(login::isFinishing);
        assertLoggedInAndCourseListOpened();

        // The number now has an account: the register path's code is refused, and the timer offers a retry.
        LoginActivity again = loginScreen("13800000002", false);
        waitForToast("该手机号已注册");
        assertTrue(again.findViewById(R.id.tv_login_timer).isEnabled());
    }

    @Test
    public void passwordResetLogsInAndTheNewPasswordWorks() throws Exception {
        register("13800000003", "secret3");
        LoginActivity login = loginScreen("13800000003", true);
        // The reset link starts ResetPwdActivity for a result; the recorded intent is rebuilt into
        // a real activity below.
        click(login, R.id.tv_login_reset_pwd);
        Intent resetIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, resetIntent).setup().get();
        // Waits for both a sent code and a running countdown, since the reset screen sends its
        // code on its own when it opens.
        waitUntil(() -> fixture.server.lastCode("13800000003") != null && text(reset, R.id.tv_login_timer).equals("60s后重新发送"));

        type(reset, R.id.et_login_identify_code, fixture.server.lastCode("13800000003"));
        type(reset, R.id.et_login_password, "newpass3");
        click(reset, R.id.iv_login_next);
        waitUntil(reset::isFinishing);
        // A successful reset ends with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // Robolectric does not pass results between activities by itself, so the result is
        // delivered by hand with the same request intent; the login screen then finishes and
        // completes the login.
        shadowOf(login).receiveResult(resetIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertLoggedInAndCourseListOpened();

        LoginApi api = ApiClient.getInstance().create(LoginApi.class);
        // Checked at the API: the new password gives code 200 and the old one gives the
        // wrong-password message.
        assertEquals("200", api.loginWithPassword("13800000003", "newpass3").blockingFirst().getCode());
        assertEquals("密码错误", api.loginWithPassword("13800000003", "secret3").blockingFirst().getMessage());
    }

    /**
     * Runs the QQ button path on a new number screen and returns the stored account id; it can run
     * twice because each call builds new activities.
     */
    private long qqLogin() throws Exception {
        EnterNumberActivity enter = Robolectric.buildActivity(EnterNumberActivity.class).setup().get();
        click(enter, R.id.iv_login_qq);
        Intent intent = shadowOf(enter).getNextStartedActivity();
        // The number screen starts OauthActivity with the QQ type in its extra.
        assertEquals(OauthActivity.QQ_TYPE, intent.getStringExtra(OauthActivity.OAUTH_TYPE_EXTRA));
        OauthActivity oauth = Robolectric.buildActivity(OauthActivity.class, intent).setup().get();
        // Reads the theme declared for the OAuth screen from its ActivityInfo; it must be
        // TranslucentTheme.
        assertEquals(R.style.TranslucentTheme, app.getPackageManager().getActivityInfo(intent.getComponent(), 0).theme);
        // Completion finishes both OauthActivity and the number screen.
        waitUntil(() -> oauth.isFinishing() && enter.isFinishing());
        assertFalse(broadcasts.get(broadcasts.size() - 1).getBooleanExtra("logout", true));
        return SpUtils.getLong("userAccountId", 0);
    }

    @Test
    public void qqLoginGivesTheSameAccountTwice() throws Exception {
        long first = qqLogin();
        assertNotEquals(0, first);
        // Clearing the stored user forces a real second login; equal ids show that the same QQ
        // identity leads back to one account.
        SpUtils.clearUserInfo();
        assertEquals(first, qqLogin());
    }

    /**
     * Stores account id 1000 as a logged-in user, shows SingleSingOnFragment on a bare host, and
     * dismisses it by the back key or by its button.
     */
    private Activity showSingleSignOn(boolean byKey) {
        SpUtils.putLong("userAccountId", 1000);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SingleSingOnFragment dialog = new SingleSingOnFragment();
        dialog.show(host.getSupportFragmentManager(), "singleSingOn");
        // show commits asynchronously, so the dialog exists only after the main looper runs.
        ShadowLooper.idleMainLooper();
        if (byKey) {
            // Only a key-down is sent, and back is the key tried.
            dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            dialog.getDialog().findViewById(R.id.tv_single_sing_on).performClick();
        }
        // Lets the dismissal and the navigation it triggers finish before the caller checks them.
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void forcedLogoutByButtonOrAnyKey() {
        // Both dismiss paths must clear the id, broadcast logout=true, open EnterNumberActivity
        // and finish the host; each pass stores id 1000 again, so the second pass is not satisfied
        // by the first.
        for (boolean byKey : new boolean[]{false, true}) {
            Activity host = showSingleSignOn(byKey);
            assertEquals(0, SpUtils.getLong("userAccountId", 0));
            assertTrue(broadcasts.get(broadcasts.size() - 1).getBooleanExtra("logout", true));
            assertEquals(EnterNumberActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            assertTrue(host.isFinishing());
        }
    }

    @Test
    public void agreementOpensTheWebPage() {
        // The agreement link appears only after eleven digits are typed, so a valid number is
        // entered first.
        EnterNumberActivity enter = enterNumber("13800000008");
        click(enter, R.id.id_enter_number_agreement);
        Intent intent = shadowOf(enter).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is reached as the first child of fl_web_view; its last loaded address shows
        // which page was requested.
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_web_view)).getChildAt(0);
        assertEquals("http://www.agreement-site.example/agree/aggrement.html", shadowOf(web).getLastLoadedUrl());
        // The toolbar title must be 服务协议 (service agreement).
        assertEquals("服务协议", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void nextButtonsNeedElevenDigitsAndSixToTwentyCharacters() {
        EnterNumberActivity enter = Robolectric.buildActivity(EnterNumberActivity.class).setup().get();
        View next = enter.findViewById(R.id.iv_enter_number_next);
        View agreement = enter.findViewById(R.id.id_enter_number_agreement);
        // With the field empty, next is hidden and the QQ button shown; typing anything swaps
        // them.
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, enter.findViewById(R.id.iv_login_qq).getVisibility());
        // Ten, eleven and twelve digits: only index 1, exactly eleven, enables next and shows the
        // agreement link.
        String[] numbers = {"1380000000", "13800000000", "138000000000"};
        for (int i = 0; i < numbers.length; i++) {
            type(enter, R.id.et_enter_number_phone, numbers[i]);
            assertEquals(View.VISIBLE, next.getVisibility());
            assertEquals(View.GONE, enter.findViewById(R.id.iv_login_qq).getVisibility());
            assertEquals(i == 1, next.isEnabled());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, agreement.getVisibility());
        }

        LoginActivity login = loginScreen("13800000000", true);
        View loginNext = login.findViewById(R.id.iv_login_next);
        // Lengths 5, 6, 20 and 21 probe both edges of the 6–20 password rule: 6 and 20 enable the
        // button, 5 and 21 do not.
        for (int length : new int[]{5, 6, 20, 21}) {
            type(login, R.id.et_login_password, "abcdefghijklmnopqrstu".substring(0, length));
            assertEquals(length >= 6 && length <= 20, loginNext.isEnabled());
        }
    }
}
