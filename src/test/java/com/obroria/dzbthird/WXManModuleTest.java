/*
 * Calls the "albbman" module through WXSDKEngine and checks the call log kept by the MAN analytics
 * service.
 */
package com.obroria.dzbthird;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** "albbman" reports users and page durations to MAN. */
@RunWith(RobolectricTestRunner.class)
public class WXManModuleTest {

    @Test
    public void reportsUserAndPageDuration() throws Exception {
        WXModule module = WXSDKEngine.createModule("albbman", new WXSDKInstance(RuntimeEnvironment.getApplication()));
        // One updateUser call with a name and an id logs both a userRegister entry and an
        // updateUserAccount entry; the third argument is null.
        WXSDKEngine.callModuleMethod(module, "updateUser", "alice", "7", null);
        WXSDKEngine.callModuleMethod(module, "pageRecordstart", "courseList");
        // Start and end bracket one page, and the last logged call must be a send carrying the
        // measured duration and the page name.
        WXSDKEngine.callModuleMethod(module, "pageRecordend");
        List<String> calls = MANServiceProvider.getService().getMANAnalytics().getCalls();
        assertTrue(calls.contains("userRegister alice"));
        assertTrue(calls.contains("updateUserAccount alice 7"));
        // The pattern accepts any whole-number duration, since the measured time varies from run
        // to run.
        assertTrue(calls.get(calls.size() - 1).matches("send \\{duration=\\d+, page=courseList}"));
    }
}
