/*
 * Starts the app's libraries in the background. start sends an intent with the initApplication
 * action, and onHandleIntent, which IntentService runs on its worker thread, calls initSdks only
 * for that action. The setup calls therefore run off the main thread and after start has returned,
 * and nothing here tells other code when they have finished.
 */
package com.evtaria.cjdzbreading.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.evtaria.cjdzbreading.App;
import com.evtaria.cjdzbreading.util.reader.AppComponentInit;
import com.evtaria.cjdzbreading.widget.ReaderManager;
import com.evtaria.cjdzbreading.dao.ReadingDao;

import io.realm.Realm;

public class InitializeService extends IntentService {
    private static final String ACTION_INIT_APPLICATION = "initApplication";

    public InitializeService() {
        super("InitializeService");
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT_APPLICATION);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT_APPLICATION.equals(action)) {
                initSdks();
            }
        }
    }

    /**
     * Every call to start that reaches here runs all of these initialisations again.
     */
    private void initSdks() {
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Component init
        AppComponentInit.initComponent(getApplicationContext());
        ReaderManager.initReader(getApplicationContext());

        // 科大讯飞
        StringBuilder param = new StringBuilder();
        param.append("appid" + "=" + "YOUR_IFLYTEK_APP_ID");
        // SpeechUtility takes its settings as one "key=value" string, here holding only the app
        // id.
        SpeechUtility.createUtility(getApplicationContext(), param.toString());

        //realm 注册
        Realm.init(getApplicationContext());
        // Realm must be initialised with a context before a configuration is built or set as the
        // default.
        Realm.setDefaultConfiguration(ReadingDao.getRealmConfiguration());

        //arouter路由 注册
        ARouter.init(App.getInstance());

        // 友盟初始化
        UMConfigure.init(App.getInstance(), "YOUR_UMENG_APP_KEY", "umeng", 1, "");
        //友盟登录分享
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }
}
