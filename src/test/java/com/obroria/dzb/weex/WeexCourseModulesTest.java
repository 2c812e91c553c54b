package com.obroria.dzb.weex;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtaria.cjdzbreading.AppFixture;
import com.obroria.dzb.weex.module.AudioServicePlayer;
import com.obroria.dzb.weex.module.FrequencyPlayer;
import com.obroria.dzb.weex.module.FrequencyPlayer2;
import com.obroria.dzb.weex.module.NetManageUtil;
import com.obroria.dzb.weex.module.PlayerService;
import com.obroria.dzb.weex.module.WXBgVoicePlayerModule;
import com.obroria.dzb.weex.module.WXFrequencyPlayerModule2;
import com.obroria.dzb.weex.mydownload.Dao;
import com.obroria.dzb.weex.mydownload.DownHelper;
import com.obroria.dzb.weex.mydownload.DownModel;
import com.obroria.dzb.weex.mydownload.DownloadService;
import com.obroria.dzb.weex.mydownload.FileUntils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "download", "dataHelper", "player" and "checknet" modules, called by name as a page does. */
@RunWith(RobolectricTestRunner.class)
public class WeexCourseModulesTest {

    /** A script callback: what it got, as the JSON the page receives. */
    static class Answers implements JSCallback {
        final List<String> json = Collections.synchronizedList(new ArrayList<>());

        public void invoke(Object data) {
            json.add(JSON.toJSONString(data));
        }

        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }

        String last() {
            return json.isEmpty() ? null : json.get(json.size() - 1);
        }
    }

    private final PausedExecutorService downloads = new PausedExecutorService();
    private final Answers all = new Answers();
    private Application app;
    private ApiServer server;
    private WXModule download;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ApiServer.start(0);
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        bindable(DownloadService.class);
        bindable(PlayerService.class);
        download = module("download");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The singletons keep the context of the app they were made in; each test has a new app.
        for (Field field : new Field[]{DownHelper.class.getDeclaredField("instance"), Dao.class.getDeclaredField("dao"),
                FrequencyPlayer.class.getDeclaredField("instance"), NetManageUtil.class.getDeclaredField("instance"),
                FrequencyPlayer2.class.getDeclaredField("instance"), AudioServicePlayer.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        FileUntils.deleteDirectory(FileUntils.baseCachePath);
    }

    /** The host's part: the service is created and its binder handed to whoever binds it. */
    private void bindable(Class<? extends Service> service) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), Robolectric.setupService(service).onBind(null));
    }

    private WXModule module(String name) throws Exception {
        return WXSDKEngine.createModule(name, new WXSDKInstance(app));
    }

    private static Object call(WXModule module, String method, Object... args) throws Exception {
        return WXSDKEngine.callModuleMethod(module, method, args);
    }

    /** The object a page hands to operation for a course of the server's list. */
    private JSONObject course(int id, int state) {
        JSONObject course = new JSONObject();
        course.put("courseId", String.valueOf(id));
        course.put("state", String.valueOf(state));
        course.put("progress", "0.0");
        course.put("courseName", "course " + id);
        course.put("courseUrl", server.baseUrl() + "reading/course/" + id + ".zip");
        return course;
    }

    /** The state the latest list sent to getAllDate's callback gives the course, null if not listed. */
    private String state(int id) {
        for (Object row : JSON.parseArray(all.last())) {
            if (String.valueOf(id).equals(((JSONObject) row).getString("taskId"))) {
                return ((JSONObject) row).getString("taskState");
            }
        }
        return null;
    }

    /** Runs the queued download and its unpacking until the callback reports the course complete. */
    private void runUntilComplete(int id) throws Exception {
        for (int i = 0; i < 250 && !"14".equals(state(id)); i++) {
            downloads.runAll();
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("14", state(id));
        // the zip is deleted on the unpacking thread right after the course is reported complete
        AppFixture.waitUntil(() -> !new File(FileUntils.baseZipPath + id + ".zip").exists());
    }

    private void downloadCourse(int id) throws Exception {
        call(download, "getAllDate", all);
        call(download, "operation", course(id, DownModel.DOWN_NO));
        runUntilComplete(id);
    }

    private static String served(String name) throws Exception {
        return new String(Files.readAllBytes(new File("stubs/server/courses/1", name).toPath()), "UTF-8");
    }

    @Test
    public void downloadQueuesPausesResumesUnpacksAndDeletes() throws Exception {
        call(download, "getAllDate", all);
        assertEquals("[]", all.last());
        // Queued before the download service has connected; the first one starts once it does.
        call(download, "operation", course(1, DownModel.DOWN_NO));
        call(download, "operation", course(2, DownModel.DOWN_NO));
        ShadowLooper.idleMainLooper();
        call(download, "operation", course(2, DownModel.DOWN_WAIT));
        assertEquals("11", state(1));
        assertEquals("12", state(2));

        call(download, "operation", course(1, DownModel.DOWN_RUNNING));
        downloads.runAll();
        ShadowLooper.idleMainLooper();
        assertEquals("12", state(1));
        call(download, "operation", course(1, DownModel.DOWN_STOP));
        assertEquals("10", state(1));

        // A finished list asked for meanwhile does not take over the progress reports.
        Answers finished = new Answers();
        call(download, "getFinishInfo", finished);
        assertEquals("[]", finished.last());
        runUntilComplete(1);
        assertTrue(new File(FileUntils.baseDownPath + "couese_1/chapter_101.json").isFile());
        assertFalse(new File(FileUntils.baseZipPath + "1.zip").exists());
        assertEquals("12", state(2));
        call(download, "getFinishInfo", finished);
        assertEquals("course 1", JSON.parseArray(finished.last()).getJSONObject(0).getString("taskname"));

        Answers deleted = new Answers();
        call(download, "delete", 1, deleted);
        assertEquals("资源删除成功", JSON.parseObject(deleted.last()).getString("throwable"));
        assertFalse(new File(FileUntils.baseDownPath + "couese_1").exists());
        call(download, "getAllDate", all);
        assertNull(state(1));
        assertEquals("12", state(2));
    }

    @Test
    public void theNextCourseStartsOnceThePausedOneHasStoppedAndReadingLeavesTheQueue() throws Exception {
        call(download, "getAllDate", all);
        ShadowLooper.idleMainLooper();
        call(download, "operation", course(1, DownModel.DOWN_NO));
        call(download, "operation", course(2, DownModel.DOWN_NO));
        call(download, "operation", course(1, DownModel.DOWN_RUNNING));
        assertEquals("10", state(2));
        // Only course 1's download ran, and it stopped at the pause; then course 2 starts, once.
        assertEquals(1, downloads.runAll());
        ShadowLooper.idleMainLooper();
        assertEquals("12", state(1));
        runUntilComplete(2);

        // Resumed at the progress the page shows, a decimal; course 2 is read while course 1 runs.
        JSONObject resumed = course(1, DownModel.DOWN_STOP);
        resumed.put("progress", "37.5");
        call(download, "operation", resumed);
        int lists = all.json.size();
        call(download, "getChapterReadData", 2, new Answers());
        // Course 2's zip went after unpacking, so there is nothing to unpack and nothing to change.
        for (int i = 0; i < 100 && all.json.size() == lists; i++) {
            Thread.sleep(20);
        }
        assertEquals("14", state(2));
        assertEquals("11", state(1));
        assertEquals(1, downloads.runAll());
        runUntilComplete(1);
    }

    @Test
    public void aPausedDownloadResumesFromAServerThatSendsTheWholeZip() throws Exception {
        // A download paused halfway left the first half of the zip; the server then ignores Range.
        String url = course(1, DownModel.DOWN_NO).getString("courseUrl");
        byte[] zip = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        new File(FileUntils.baseZipPath).mkdirs();
        Files.write(new File(FileUntils.baseZipPath + "1.zip").toPath(), Arrays.copyOf(zip, zip.length / 2));
        server.setRangeIgnored(true);
        downloadCourse(1);
        assertEquals(served("chapter_101.json"), new String(Files.readAllBytes(
                new File(FileUntils.baseDownPath + "couese_1/chapter_101.json").toPath()), "UTF-8"));
    }

    @Test
    public void dataHelperReadsTheDownloadedCourseAndClearsTheCache() throws Exception {
        downloadCourse(1);
        WXModule data = module("dataHelper");
        Answers answers = new Answers();
        call(data, "getCourseList", 1, answers);
        assertEquals(served("chapter_list.json"), JSON.parseObject(answers.last()).getString("result"));
        call(data, "getChapterData", 1, 101, answers);
        assertEquals(served("chapter_101.json"), JSON.parseObject(answers.last()).getString("result"));
        call(data, "getChapterTypeData", 1, 102, 0, answers);
        assertEquals(served("chapter_en_102.txt"), JSON.parseObject(answers.last()).getString("result"));
        call(data, "getChapterTypeData", 1, 102, 1, answers);
        assertEquals(served("chapter_zn_102.txt"), JSON.parseObject(answers.last()).getString("result"));
        call(data, "getCourseList", 2, answers);
        assertEquals("{\"errStr\":\"errStr\"}", answers.last());
        call(data, "courseDataExists", 1, answers);
        assertEquals("{\"result\":true}", answers.last());
        call(data, "getCacheData", answers);
        assertTrue(answers.last(), answers.last().matches("\\{\"cacheSize\":\"[\\d.]+KB\"}"));

        call(data, "clearCacheData", answers);
        for (int i = 0; i < 100 && !answers.last().contains("clearCache"); i++) {
            Thread.sleep(20);
        }
        assertEquals("{\"clearCache\":true}", answers.last());
        call(data, "courseDataExists", 1, answers);
        assertEquals("{\"result\":false}", answers.last());
        call(data, "getCacheData", answers);
        assertEquals("{\"cacheSize\":\"0B\"}", answers.last());
        // The download list drops a finished course whose files are gone.
        call(download, "getAllDate", all);
        assertNull(state(1));
    }

    @Test
    public void playerPlaysDownloadedAudioToTheEnd() throws Exception {
        downloadCourse(1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUntils.baseDownPath + "couese_1/s101_1.mp3"),
                new ShadowMediaPlayer.MediaInfo(500, 10));
        WXModule player = module("player");
        Answers played = new Answers();
        Answers failed = new Answers();
        call(player, "playAudio", "1", "s101_1", "1", played, failed);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("{\"endPlay\":\"true\"}", played.last());

        // Played again in place after a stop.
        played.json.clear();
        call(player, "stop");
        call(player, "playAudio", "1", "s101_1", "0", played, failed);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("{\"endPlay\":\"true\"}"), played.json);
        assertTrue(failed.json.isEmpty());

        call(player, "playAudio", "1", "missing", "0", played, failed);
        assertEquals("{\"playSuccess\":\"false\"}", failed.last());
    }

    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** As on a device, a player called in a state that does not allow the call goes to its error listener. */
    private void deviceStates() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playersPlayAgainAfterAStopAndBindTheServiceOnAnEarlyPlay() throws Exception {
        downloadCourse(1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUntils.baseDownPath + "couese_1/s101_1.mp3"),
                new ShadowMediaPlayer.MediaInfo(500, 10));
        deviceStates();
        WXSDKEngine.registerModule("player2", WXFrequencyPlayerModule2.class);
        for (String name : new String[]{"player", "player2"}) {
            WXModule player = module(name);
            Answers played = new Answers();
            Answers failed = new Answers();
            call(player, "playAudio", "1", "s101_1", "0", played, failed);
            idle(100);
            // Stopped while playing, then played: prepared again and played to its end.
            call(player, "stop");
            call(player, "play");
            idle(1000);
            assertEquals(Collections.singletonList("{\"endPlay\":\"true\"}"), played.json);
            assertTrue(failed.json.isEmpty());
            // play before the first prepare in service mode has bound PlayerService
            call(player, "playAudio", "1", "s101_1", "1", played, failed);
            call(player, "play");
            idle(1000);
            assertEquals("{\"endPlay\":\"true\"}", played.last());
        }
    }

    private String url(String name) {
        return server.baseUrl() + "audio/" + name + ".mp3";
    }

    /** The unregistered background player module over AudioServicePlayer, as a page would call it; x fails after 100 ms. */
    private WXModule backgroundPlayer() throws Exception {
        deviceStates();
        for (String name : new String[]{"a", "b", "c", "x"}) {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(500, 10);
            if (name.equals("x")) {
                info.scheduleErrorAtOffset(100, 1, 0);
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(name)), info);
        }
        WXSDKEngine.registerModule("bgVoice", WXBgVoicePlayerModule.class);
        return module("bgVoice");
    }

    @Test
    public void backgroundPlayerReportsFailedUrlsAndPlaysAgainAfterAStop() throws Exception {
        WXModule player = backgroundPlayer();
        Answers answers = new Answers();
        // A play before any URL, an unreachable URL (canPlay 0), a URL failing while it plays (no success),
        // then a URL stopped while playing and played again (success).
        call(player, "audioplay");
        idle(100);
        ShadowMediaPlayer.addException(DataSource.toDataSource(url("gone")), new IOException("unreachable"));
        call(player, "play", url("gone"), answers);
        call(player, "play", url("x"), answers);
        idle(1000);
        call(player, "play", url("a"), answers);
        idle(100);
        call(player, "stop");
        call(player, "audioplay");
        idle(1000);
        assertEquals(Arrays.asList("{\"canPlay\":\"0\"}", "{\"success\":\"true\"}"), answers.json);
    }

    @Test
    public void backgroundPlayerPlaysEachListItemOnceThroughPauseErrorAndStop() throws Exception {
        WXModule player = backgroundPlayer();
        Answers list = new Answers();
        // A list that follows a paused and resumed URL is not paused.
        call(player, "play", url("a"), new Answers());
        idle(100);
        call(player, "audiopause");
        call(player, "audioplay");
        call(player, "playUrls", Arrays.asList(url("a"), url("b"), url("c")), list);
        idle(100);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Paused and resumed, an item goes on and the next one follows it.
        call(player, "audiopause");
        call(player, "audioplay");
        idle(500);
        assertEquals(DataSource.toDataSource(url("b")), players.get(0).getDataSource());
        // A list paused and stopped does not hold back the next one, and a failed item is passed once.
        call(player, "audiopause");
        call(player, "stopList");
        call(player, "playUrls", Arrays.asList(url("x"), url("a"), url("b")), list);
        idle(400);
        assertEquals(DataSource.toDataSource(url("a")), players.get(0).getDataSource());
        idle(2000);
        assertEquals(1, list.json.size());
        assertEquals("播放完毕", JSON.parseObject(list.last()).getString("message"));
    }

    @Test
    public void checkNetFollowsTheConnectionAndOfflineDownloadsAreRefused() throws Exception {
        WXModule checknet = module("checknet");
        Answers answers = new Answers();
        call(checknet, "checkNet", answers);
        assertEquals("true", answers.last());

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        call(checknet, "checkNet", answers);
        assertEquals("false", answers.last());

        call(download, "getAllDate", all);
        call(download, "operation", course(1, DownModel.DOWN_NO));
        ShadowLooper.idleMainLooper();
        assertEquals("网络未连接，请检查网络", ShadowToast.getTextOfLatestToast());
        call(download, "getAllDate", all);
        assertNull(state(1));
    }
}
