/*
 * Exercises the account screens. Accounts are created directly through LoginApi, and their id and
 * salt are stored in SpUtils as a login would store them. Screens are then built from intents,
 * driven with AppFixture's tap, click and type, and checked against both their views and a new
 * getUserInfo call. register, oauth, logIn and info all share that stored id, so info reads
 * whichever account was logged in last. started follows one screen to the next by asserting the
 * target class and building it from the recorded intent, and dialogs are found by their fragment
 * tag.
 */
package com.evtaria.cjdzblistening.memodule;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzblistening.loginmodule.model.api.LoginApi;
import com.evtaria.cjdzblistening.memodule.model.bean.UserInfo;
import com.evtaria.cjdzblistening.loginmodule.view.WebViewActivity;
import com.evtaria.cjdzblistening.memodule.view.AboutActivity;
import com.evtaria.cjdzblistening.memodule.view.AccountActivity;
import com.evtaria.cjdzblistening.memodule.view.BindPhoneActivity;
import com.evtaria.cjdzblistening.memodule.view.MeActivity;
import com.evtaria.cjdzblistening.memodule.view.ModifyPwdActivity;
import com.evtaria.cjdzblistening.memodule.widget.CircleImageView;
import com.evtaria.cjdzbreading.common.http.ApiClient;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.AppFixture;
import com.evtaria.cjdzbreading.main.view.CourseListActivity;
import com.evtaria.cjdzbreading.model.entity.LoginInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.evtaria.cjdzbreading.AppFixture.click;
import static com.evtaria.cjdzbreading.AppFixture.draw;
import static com.evtaria.cjdzbreading.AppFixture.idle;
import static com.evtaria.cjdzbreading.AppFixture.tap;
import static com.evtaria.cjdzbreading.AppFixture.text;
import static com.evtaria.cjdzbreading.AppFixture.type;
import static com.evtaria.cjdzbreading.AppFixture.waitForToast;
import static com.evtaria.cjdzbreading.AppFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account module's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountModuleTest {
    /**
     * Applied around every test; fixture.server answers LoginApi and reports the codes it sent.
     */
    @Rule
    public final AppFixture fixture = new AppFixture(0);
    private LoginApi api;

    @Before
    public void setUp() {
        // A new API proxy for each test, taken from the shared ApiClient.
        api = ApiClient.getInstance().create(LoginApi.class);
    }

    /** Registers the mobile with the password and logs it in; its user info. */
    private UserInfo register(String mobile, String password) {
        // The register code is sent first, so lastCode can hand it to register.
        api.sendCode(mobile, LoginApi.TYPE_REGISTER).blockingFirst();
        return logIn(api.register(mobile, fixture.server.lastCode(mobile), password).blockingFirst().getData());
    }

    /** Signs in with a QQ or WeChat id (no mobile) and logs it in; its user info. */
    private UserInfo oauth(String type, String unionId) {
        Map<String, String> args = new HashMap<>();
        args.put("unionId", unionId);
        args.put("type", type);
        // extend is JSON text whose name is type-unionId, for example wechat-w3; tests later
        // expect exactly that name on screen.
        args.put("extend", "{\"name\":\"" + type + "-" + unionId + "\"}");
        // Signs in with only unionId and type, so the account has no bound mobile.
        return logIn(api.login(args).blockingFirst().getData());
    }

    private UserInfo logIn(LoginInfo login) {
        // Writes the two keys a login stores, which makes this account the current one for info
        // and for the screens.
        SpUtils.putLong("userAccountId", login.getUserAccountId());
        SpUtils.putString("salt", login.getSalt());
        return info();
    }

    private UserInfo info() {
        // Reads the stored id on each call, so it reflects the latest logIn.
        return api.getUserInfo(SpUtils.getLong("userAccountId", 0)).blockingFirst().getData();
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // Fails at once when the screen started some other activity, then replays the intent into
        // a real one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static AccountActivity account(UserInfo info) {
        // AccountActivity reads the user from the data extra, so UserInfo has to fit a Parcelable
        // or Serializable putExtra overload.
        Intent intent = new Intent().putExtra("data", info);
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    /** The button of the dialog the screen shows under the tag. */
    private static View dialogButton(AccountActivity screen, String tag, int id) {
        // The confirmation dialogs are shown under an empty tag, which is why callers pass "".
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    @Test
    public void bindPhoneToAccountWithoutMobile() throws Exception {
        // A WeChat-only account has no mobile, so tapping the phone row opens BindPhoneActivity
        // directly, titled 输入手机号 (enter mobile number), with no confirmation.
        AccountActivity account = account(oauth("wechat", "w1"));
        tap(account, R.id.rely_phone);
        BindPhoneActivity screen = started(account, BindPhoneActivity.class);
        assertEquals("输入手机号", text(screen, R.id.titleTv));

        // The same field takes the number first: ten digits keep next disabled, eleven enable it.
        type(screen, R.id.et_login_identify_code, "1390000000");
        assertFalse(screen.findViewById(R.id.iv_login_next).isEnabled());
        type(screen, R.id.et_login_identify_code, "13900000001");
        click(screen, R.id.iv_login_next);
        // Submitting the number sends a code and shows the password block, with the countdown
        // running and the timer disabled.
        waitUntil(() -> screen.findViewById(R.id.cl_pwd).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_login_timer).getVisibility());
        assertFalse(screen.findViewById(R.id.tv_login_timer).isEnabled());

        // Code and password both needed; a wrong code shows the server's message and stays.
        type(screen, R.id.et_login_identify_code, "abcdef");
        assertFalse(screen.findViewById(R.id.iv_login_next).isEnabled());
        type(screen, R.id.et_login_password, "secret1");
        click(screen, R.id.iv_login_next);
        waitForToast("验证码错误");
        assertFalse(screen.isFinishing());

        // After the countdown the timer resends to the number, not to what the field holds.
        String first = fixture.server.lastCode("13900000001");
        // 61 s runs past the 60 s countdown, so the timer offers 重新发送 (resend).
        idle(61000);
        assertEquals("重新发送", text(screen, R.id.tv_login_timer));
        click(screen, R.id.tv_login_timer);
        // The stored code for 13900000001 changing is the proof, while the field still holds
        // abcdef.
        waitUntil(() -> !first.equals(fixture.server.lastCode("13900000001")));

        type(screen, R.id.et_login_identify_code, fixture.server.lastCode("13900000001"));
        click(screen, R.id.iv_login_next);
        waitUntil(screen::isFinishing);
        // 绑定手机号成功 means the phone was bound.
        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000001", info().getMobile());
        assertTrue(info().isIsBindMobile());
        // Binding also set the password, so the number and secret1 now log in.
        assertEquals("200", api.loginWithPassword("13900000001", "secret1").blockingFirst().getCode());
    }

    @Test
    public void changePhoneOfAccountWithMobile() throws Exception {
        register("13900000002", "secret1");
        // Adds a QQ link, so the account has both a mobile and a third-party binding when the
        // screen opens.
        api.bindThird(SpUtils.getLong("userAccountId", 0), "q2", "qq", "{\"name\":\"q\"}").blockingFirst();
        AccountActivity account = account(info());
        tap(account, R.id.rely_phone);
        // With a mobile present, tapping the row first shows a confirmation whose button reads 更换
        // (change).
        TextView confirm = (TextView) dialogButton(account, "", R.id.confirmButton);
        assertEquals("更换", confirm.getText().toString());
        confirm.performClick();
        BindPhoneActivity screen = started(account, BindPhoneActivity.class);
        // The change flow first asks for the current password in the same input field, under the
        // title 更改绑定手机 (change bound phone).
        assertEquals("更改绑定手机", text(screen, R.id.titleTv));

        type(screen, R.id.et_login_identify_code, "wrong12");
        click(screen, R.id.iv_login_next);
        // A wrong password shows 密码错误, and the screen stays on the first step.
        waitForToast("密码错误");
        assertEquals("更改绑定手机", text(screen, R.id.titleTv));

        type(screen, R.id.et_login_identify_code, "secret1");
        click(screen, R.id.iv_login_next);
        // The right password moves on to 输入新的手机号 (enter the new number).
        waitUntil(() -> "输入新的手机号".equals(text(screen, R.id.titleTv)));
        type(screen, R.id.et_login_identify_code, "13900000003");
        click(screen, R.id.iv_login_next);
        // The new number is taken once the description mentions it, after a code has been sent to
        // it.
        waitUntil(() -> text(screen, R.id.descTv).contains("13900000003"));

        type(screen, R.id.et_login_identify_code, "abcdef");
        click(screen, R.id.iv_login_next);
        waitForToast("验证码错误");
        type(screen, R.id.et_login_identify_code, fixture.server.lastCode("13900000003"));
        click(screen, R.id.iv_login_next);
        waitUntil(screen::isFinishing);
        assertEquals("13900000003", info().getMobile());
        // The password carries over: the new number logs in with the unchanged secret1.
        assertEquals("200", api.loginWithPassword("13900000003", "secret1").blockingFirst().getCode());
    }

    @Test
    public void modifyPassword() throws Exception {
        AccountActivity account = account(register("13900000004", "secret1"));
        // A registered account has a mobile, so the change-password row is shown.
        assertEquals(View.VISIBLE, account.findViewById(R.id.rely_change_pwd).getVisibility());
        tap(account, R.id.rely_change_pwd);
        ModifyPwdActivity screen = started(account, ModifyPwdActivity.class);

        // new12 has five characters, one under the minimum of six.
        type(screen, R.id.et_login_identify_code, "new12");
        assertFalse(screen.findViewById(R.id.iv_login_next).isEnabled());
        type(screen, R.id.et_login_identify_code, "newpass1");
        click(screen, R.id.iv_login_next);
        // The new password is submitted first, and a code then goes to the account's mobile; the
        // wait checks for that code.
        waitUntil(() -> fixture.server.lastCode("13900000004") != null);
        assertEquals("修改登录密码", text(screen, R.id.titleTv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_login_timer).getVisibility());

        type(screen, R.id.et_login_identify_code, "abcdef");
        click(screen, R.id.iv_login_next);
        waitForToast("验证码错误");
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_login_identify_code, fixture.server.lastCode("13900000004"));
        click(screen, R.id.iv_login_next);
        waitUntil(screen::isFinishing);
        // 修改密码成功 means the password was changed.
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("200", api.loginWithPassword("13900000004", "newpass1").blockingFirst().getCode());
        // The old password must now fail; any code other than 200 counts.
        assertNotEquals("200", api.loginWithPassword("13900000004", "secret1").blockingFirst().getCode());
    }

    /**
     * The resource id a drawable was made from, used to tell the on and off switch images apart.
     */
    private static int picture(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bindAndUnbindQqAndWechat() throws Exception {
        AccountActivity screen = account(register("13900000005", "secret1"));
        // A newly registered account: WeChat shows 尚未绑定 (not bound), its switch is off and the
        // extra icon is hidden.
        assertEquals("尚未绑定", text(screen, R.id.tv_wechat_name));
        assertEquals(R.mipmap.common_management_switch_n, picture(screen, R.id.image_weixin_toggle));
        assertEquals(View.GONE, screen.findViewById(R.id.right_icon).getVisibility());

        // Tapping an off switch binds at once with no dialog; the label becomes 微信用户 (WeChat
        // user).
        tap(screen, R.id.image_weixin_toggle);
        waitUntil(() -> "微信用户".equals(text(screen, R.id.tv_wechat_name)));
        assertEquals(R.mipmap.common_switch_s, picture(screen, R.id.image_weixin_toggle));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.right_icon).getVisibility());
        tap(screen, R.id.image_qq_toggle);
        waitUntil(() -> "QQ用户".equals(text(screen, R.id.tv_qq_num)));
        assertEquals("微信用户", info().getWechatName());
        assertTrue(info().isIsBindQQ());

        // Tapping an on switch asks first; the dialog button reads 解绑 (unbind).
        tap(screen, R.id.image_weixin_toggle);
        TextView confirm = (TextView) dialogButton(screen, "", R.id.confirmButton);
        assertEquals("解绑", confirm.getText().toString());
        confirm.performClick();
        // Unbinding empties the name label rather than restoring 尚未绑定.
        waitUntil(() -> "".equals(text(screen, R.id.tv_wechat_name)));
        assertEquals(R.mipmap.common_management_switch_n, picture(screen, R.id.image_weixin_toggle));
        assertFalse(info().isIsBindWechat());
        // Unbinding WeChat leaves the QQ binding in place.
        assertTrue(info().isIsBindQQ());
    }

    @Test
    public void onlyLoginToggleHiddenWithoutMobileAndTakenQqRefused() throws Exception {
        AccountActivity first = account(oauth("wechat", "w3"));
        // The WeChat identity is this account's only way to sign in, so its switch is hidden while
        // the QQ one stays.
        assertEquals(View.GONE, first.findViewById(R.id.image_weixin_toggle).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.image_qq_toggle).getVisibility());
        // The name comes from the extend JSON built by oauth.
        assertEquals("wechat-w3", text(first, R.id.tv_wechat_name));
        assertEquals("尚未绑定", text(first, R.id.tv_phone_num));
        // With no mobile, the phone row reads 尚未绑定 and the change-password row is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.rely_change_pwd).getVisibility());
        tap(first, R.id.image_qq_toggle);
        waitUntil(() -> "QQ用户".equals(text(first, R.id.tv_qq_num)));

        // The same QQ user cannot be bound to a second account: the message shows, nothing flips.
        AccountActivity second = account(oauth("wechat", "w4"));
        tap(second, R.id.image_qq_toggle);
        // 该账号已被绑定 means this identity is already bound.
        waitForToast("该账号已被绑定");
        assertEquals("尚未绑定", text(second, R.id.tv_qq_num));
        assertEquals(R.mipmap.common_management_switch_n, picture(second, R.id.image_qq_toggle));
        // info reads the w4 account, the one logged in last.
        assertFalse(info().isIsBindQQ());
    }

    @Test
    public void meShowsTheAccountAndOpensAccountAboutAndWebsite() throws Exception {
        register("13900000007", "secret1");
        // The icon address points at the fixture's own server, so the avatar can load within the
        // test.
        String icon = fixture.server.baseUrl() + "reading/image/1/cover.png";
        // The QQ extend carries iconurl; the wait below checks that the avatar gets a drawable.
        api.bindThird(SpUtils.getLong("userAccountId", 0), "q7", "qq", "{\"name\":\"q\",\"iconurl\":\"" + icon + "\"}").blockingFirst();
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        tap(list, R.id.iv_course_account);
        MeActivity me = started(list, MeActivity.class);
        // With a mobile, mobileTv shows the number rather than the QQ name.
        waitUntil(() -> "13900000007".equals(text(me, R.id.mobileTv)));
        waitUntil(() -> ((ImageView) me.findViewById(R.id.protraitIv)).getDrawable() != null);

        tap(me, R.id.accountTv);
        assertEquals("13900000007", text(started(me, AccountActivity.class), R.id.tv_phone_num));
        tap(me, R.id.aboutTv);
        AboutActivity about = started(me, AboutActivity.class);
        tap(about, R.id.website);
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The website link opens WebViewActivity with its address in the webUrl extra.
        assertEquals("http://www.publisher.example", web.getStringExtra("webUrl"));

        // Without a mobile the QQ or WeChat name shows.
        oauth("wechat", "w7");
        // Opened again from the top icon after switching to a WeChat-only account, so Me reloads
        // and shows wechat-w7.
        tap(list, R.id.iv_course_account_top);
        MeActivity wechat = started(list, MeActivity.class);
        waitUntil(() -> "wechat-w7".equals(text(wechat, R.id.mobileTv)));
    }

    /**
     * Native graphics mode, so draw renders real pixels that getPixel can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarDrawsItsImageAsACircleWithTheBorder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Made in code and given a shape of no size: the circle takes the shape's colour.
        CircleImageView view = new CircleImageView(activity);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.RED);
        view.setImageDrawable(shape);
        assertEquals(Color.RED, draw(view).getPixel(50, 50));

        // Me's avatar: its 2dp white border rings the image.
        CircleImageView avatar = LayoutInflater.from(activity).inflate(R.layout.fragment_me, null).findViewById(R.id.protraitIv);
        avatar.setImageDrawable(new ColorDrawable(Color.BLACK));
        Bitmap bitmap = draw(avatar);
        assertEquals(Color.BLACK, bitmap.getPixel(50, 50));
        // Pixel 1 from the left edge lies inside the border, so it is white while the centre is
        // black.
        assertEquals(Color.WHITE, bitmap.getPixel(1, 50));
    }

    @Test
    public void logoutClearsTheAccountBroadcastsAndOpensTheCourseList() throws Exception {
        // Registers its own receiver, because this class keeps no shared broadcast list.
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("receiverLogout"));
        AccountActivity screen = account(register("13900000008", "secret1"));

        tap(screen, R.id.logoutBtn);
        // Cancel first: the dialog closes, the account stays and nothing is broadcast.
        dialogButton(screen, "LogoutFragment", R.id.tv_logout_cancel).performClick();
        ShadowLooper.idleMainLooper();
        // An empty fragment list shows that the dialog was removed.
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());
        assertNotEquals(0, SpUtils.getLong("userAccountId", 0));
        assertTrue(broadcasts.isEmpty());

        tap(screen, R.id.logoutBtn);
        // Confirming clears the id and the salt and sends exactly one broadcast, with logout=true.
        dialogButton(screen, "LogoutFragment", R.id.tv_logout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, SpUtils.getLong("userAccountId", 0));
        assertEquals("", SpUtils.getString("salt", ""));
        assertEquals(1, broadcasts.size());
        assertTrue(broadcasts.get(0).getBooleanExtra("logout", false));
        // The course list opens with its account icons hidden.
        CourseListActivity list = started(screen, CourseListActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.iv_course_account).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.iv_course_account_top).getVisibility());
    }
}
