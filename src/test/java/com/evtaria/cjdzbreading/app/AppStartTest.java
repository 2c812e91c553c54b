/*
 * Checks the application's start: by the time the test runs, Robolectric has created the
 * application, so its Weex modules and components, its analytics and its speech utility must
 * already be set up, and an InitializeService start must be queued. The test then runs that
 * service's work itself and checks the settings it applies.
 */
package com.evtaria.cjdzbreading.app;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evtaria.cjdzbreading.App;
import com.iflytek.cloud.SpeechUtility;
import com.obroria.dzbthird.ThridKey;
import com.taobao.weex.WXSDKEngine;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App.onCreate and the InitializeService it starts. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appRegistersEveryModuleAndStartsInitializeService() {
        App app = (App) RuntimeEnvironment.getApplication();
        // These names must match those App registers; each is passed as the assertion message, so
        // a failure names the missing module or component.
        for (String module : new String[]{"download", "dataHelper", "recognizer", "player", "rsa", "author", "checknet", "sysaudio", "albbman"}) {
            assertNotNull(module, WXSDKEngine.getModuleClass(module));
        }
        for (String component : new String[]{"progress-view", "gif-view", "play-gif", "wave-view"}) {
            assertNotNull(component, WXSDKEngine.getComponentClass(component));
        }
        // The main process picks the reading app's analytics keys; the speech utility is created.
        assertTrue(MANServiceProvider.getService().getMANAnalytics().getCalls().contains("init " + ThridKey.ManReadingAppkey));
        assertNotNull(SpeechUtility.getUtility());

        // Started services come off the shadow's queue in order, so InitializeService has to be
        // the first one App started, or this returns null or another service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InitializeService.class.getName(), started.getComponent().getClassName());
        // Calling onHandleIntent directly does the service's work on the test thread before the
        // assertions below, so there is no polling for the service to stop itself, as
        // AppFixture.startServices does.
        Robolectric.setupService(InitializeService.class).onHandleIntent(started);
        assertTrue(UMConfigure.isInit());
        assertEquals("YOUR_QQ_APP_ID", PlatformConfig.getQQZoneId());
        assertNotNull(ARouter.getInstance());
    }
}
