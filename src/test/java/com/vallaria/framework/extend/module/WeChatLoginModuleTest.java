/*
 * Tests the "author" Weex module against a local ApiServer that is started before each test and
 * stopped after it. Each test calls a module method through WXSDKEngine with a URL and the shared
 * callback. It then waits until that call produces exactly one OauthUserInfo answer. The tests
 * check three things: a repeated QQ sign-in keeps its account and salt, an empty URL gives only
 * the profile, and a server error gives a failed answer.
 */
package com.vallaria.framework.extend.module;

import android.app.Activity;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.vallaria.framework.model.OauthUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The "author" module signs in through the Umeng stand-in and the server's oauthLogin. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginModuleTest {
    private ApiServer server;
    private WXModule module;
    /**
     * Every answer the callback gives, in arrival order; call() reads the newest one by its index.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * Both delivery paths add to answers, so a keep-alive answer counts the same as a one-shot
     * one.
     */
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        module = WXSDKEngine.createModule("author", new WXSDKInstance(page));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits at most 500 rounds of 10 ms, about 5 s, for the answer, then requires exactly one new
     * answer; with none, or with a second one, the assertion fails.
     */
    private OauthUserInfo call(String method, String url) throws Exception {
        int before = answers.size();
        WXSDKEngine.callModuleMethod(module, method, url, callback);
        for (int i = 0; i < 500 && answers.size() == before; i++) {
            // Runs the tasks queued on Robolectric's main looper, so an answer posted to the main
            // thread reaches the callback while the loop waits.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(before + 1, answers.size());
        return (OauthUserInfo) answers.get(before);
    }

    @Test
    public void qqLogsInToTheSameAccountEveryTime() throws Exception {
        String url = server.baseUrl() + "user/oauthLogin";
        OauthUserInfo first = call("qq", url);
        assertTrue(first.isSuccess());
        assertNotNull(first.getUserAccountId());
        assertNotNull(first.getSalt());

        OauthUserInfo second = call("qq", url);
        assertTrue(second.isSuccess());
        assertEquals(first.getUserAccountId(), second.getUserAccountId());
        assertEquals(first.getSalt(), second.getSalt());
        // A different provider must give a different account than the repeated QQ sign-ins.
        assertNotEquals(first.getUserAccountId(), call("wechat", url).getUserAccountId());
    }

    @Test
    public void emptyUrlAnswersTheProfileAlone() throws Exception {
        // With no URL, no server request is made, so the answer has profile fields but no account
        // id.
        OauthUserInfo info = call("weChatBind", "");
        assertTrue(info.isSuccess());
        assertEquals("微信用户", info.getName());
        assertTrue(info.getExtend().contains(info.getUnionId()));
        assertNull(info.getUserAccountId());
    }

    @Test
    public void serverErrorAnswersFailure() throws Exception {
        // The server has no handler for this path, so the module must report failure rather than
        // an account.
        OauthUserInfo info = call("qqBind", server.baseUrl() + "user/unknown");
        assertFalse(info.isSuccess());
        assertNull(info.getUserAccountId());
    }
}
