package com.evtaria.cjdzbreading;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtaria.cjdzbreading.app.InitializeService;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.dao.ReadingDao;
import com.obroria.dzb.weex.mydownload.FileUntils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share. As a rule: the server stand-in in process with the app pointed at it, the
 * app's services started and, given a course id, that course downloaded and imported. And the
 * waits for the main looper and the input on screens.
 */
public class AppFixture extends ExternalResource {
    private final int courseId;
    public ApiServer server;
    /** The imported course's folder. */
    public File course;

    /** @param courseId the course downloaded and imported before each test, 0 for none */
    public AppFixture(int courseId) {
        this.courseId = courseId;
    }

    @Override
    protected void before() throws Throwable {
        server = ApiServer.start(0);
        SpUtils.putString("api_host", server.baseUrl());
        startServices(RuntimeEnvironment.getApplication());
        if (courseId != 0) {
            course = download(courseId);
            ReadingDao.importCourse(course);
        }
    }

    @Override
    protected void after() {
        server.stop();
        FileUntils.deleteDirectory(FileUntils.baseCachePath);
    }

    /** The host's part of the app's start: it runs the InitializeService App started (Realm.init and the app's configuration). */
    public static void startServices(Application app) throws InterruptedException {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (InitializeService.class.getName().equals(started.getComponent().getClassName())) {
                ServiceController<InitializeService> service = Robolectric.buildService(InitializeService.class, started).create().startCommand(0, 1);
                for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
                    Thread.sleep(20);
                }
            }
        }
    }

    /** The server's course package, downloaded and unpacked where the download queue puts it. */
    public File download(int id) throws Exception {
        File zip = File.createTempFile("course", ".zip");
        try (InputStream in = new URL(server.baseUrl() + "reading/course/" + id + ".zip").openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        String dir = FileUntils.baseDownPath + "couese_" + id;
        assertTrue(FileUntils.unZipFile(dir, zip.getPath()));
        return new File(dir);
    }

    /** Runs the main looper while requests and timers run on their threads, until the condition holds (asked once a round). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 500 && !(met = condition.getAsBoolean()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), met);
    }

    public static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper's clock on. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A click as the user can make it: on a shown, enabled view. */
    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue(view.isShown() && view.isEnabled());
        tap(screen, id);
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the view out at 100 x 100 and draws it (pixels need NATIVE graphics). */
    public static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
