package com.vallaria.framework;

import android.app.Application;

import com.taobao.weex.WXSDKEngine;

/**
 * Application base of the Weex apps: starts the Weex engine before the app registers its modules
 * and components.
 */
public class BMWXApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        WXSDKEngine.initialize(this);
    }
}
