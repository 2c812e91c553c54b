/*
 * Stand-in for ARouter (com.alibaba.android.arouter): the served library finds its routes by
 * scanning the installed app's dex files, which finds none under Robolectric. This one collects
 * the @Route paths of the activities the manifest declares, and a navigation starts the activity
 * of its path (a path without one is logged, as ARouter does).
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Application sApplication;
    private static final Map<String, Class<?>> sRoutes = new HashMap<>();

    public static synchronized void init(Application application) {
        sApplication = application;
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                Class<?> clazz = Class.forName(info.name);
                Route route = clazz.getAnnotation(Route.class);
                if (route != null) {
                    sRoutes.put(route.path(), clazz);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException("ARouter init failed", e);
        }
    }

    public static ARouter getInstance() {
        if (sApplication == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** A navigation request for one path. */
    public static class Postcard {
        private final String mPath;

        Postcard(String path) {
            mPath = path;
        }

        /** Starts the activity of the path; returns false when no activity has that route. */
        public boolean navigation() {
            Class<?> target = sRoutes.get(mPath);
            if (target == null) {
                Log.w("ARouter", "There is no route matched the path [" + mPath + "]");
                return false;
            }
            sApplication.startActivity(new Intent(sApplication, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }
    }
}
