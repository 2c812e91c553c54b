/*
 * Sets the status bar text and icons to dark or light by trying vendor-specific helpers. The two
 * detecting methods try MIUIHelper, then AndroidMHelper, then FlymeHelper, and stop at the first
 * that reports success, returning its type code. Callers can keep that code and later pass it to
 * statusBarLightMode(activity, type) or statusBarDarkMode to switch colours without probing again.
 */
package com.vallaria.framework.manager.impl.status;

import android.app.Activity;
import android.os.Build;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * des: 对外提供设置状态栏的工具类
 *
 */

public class Helper {
    /**
     * These are the type codes returned by the detecting methods; when no helper succeeds,
     * detection returns 0, not OTHER.
     */
    public final static int OTHER = -1;
    public final static int MIUI = 1;
    public final static int FLYME = 2;
    public final static int ANDROID_M = 3;

    /**
     * Source retention means the marker is dropped at compile time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SystemType {

    }

    /***
     * 设置状态栏黑色字体图标
     * 适配  android4.4 android5.0 android6.0以上、MIUI、FLYMEOS
     * 如果是其他手机类型则返回0 否则设置成功后返回状态栏类型
     *
     * @param activity
     * @return int 获取状态栏类型
     */
    @SystemType
    public static int statusBarLightMode(Activity activity) {
        int result = 0;
        // Below API 19 no helper is tried and 0 is returned.
        if (Build.VERSION.SDK_INT >= 19) {
            // Order matters: the first helper returning true wins, so where MIUIHelper succeeds
            // the others are never called, and a device matching none yields 0.
            if (new MIUIHelper().setStatusBarLightMode(activity, true)) {
                result = MIUI;
            } else if (new AndroidMHelper().setStatusBarLightMode(activity, true)) {
                result = ANDROID_M;
            } else if (new FlymeHelper().setStatusBarLightMode(activity, true)) {
                result = FLYME;
            }
        }
        return result;
    }

    /**
     * 设置状态栏白色字体图标
     *
     * @param activity
     * @return 1:MIUUI 2:Flyme 3:android6.0
     */
    @SystemType
    public static int statusBarWhriteMode(Activity activity) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            // Uses the same probing order as statusBarLightMode, but passes false to request light
            // text and icons.
            if (new MIUIHelper().setStatusBarLightMode(activity, false)) {
                result = MIUI;
            } else if (new AndroidMHelper().setStatusBarLightMode(activity, false)) {
                result = ANDROID_M;
            } else if (new FlymeHelper().setStatusBarLightMode(activity, false)) {
                result = FLYME;
            }
        }
        return result;
    }

    /**
     * 设置状态栏深色浅色切换
     *
     * @param activity 　目标activity
     * @param type     　MIUUI Flyme AndroidM
     */
    public static void statusBarLightMode(Activity activity, int type) {
        statusBarMode(activity, type, true);
    }

    /**
     * 设置状态栏深色浅色切换
     *
     * @param activity 　目标activity
     * @param type     　MIUUI Flyme AndroidM
     */
    public static void statusBarDarkMode(Activity activity, int type) {
        statusBarMode(activity, type, false);
    }

    /**
     * 设置状态栏深色浅色切换
     *
     * @param activity        　目标activity
     * @param isFontColorDark 　是否把状态栏字体及图标颜色设置为深色
     * @param type            　MIUUI Flyme AndroidM
     */
    private static void statusBarMode(Activity activity, int type, boolean isFontColorDark) {
        // Unrecognised types, including 0 and OTHER, fall through and change nothing.
        if (type == MIUI) {
            new MIUIHelper().setStatusBarLightMode(activity, isFontColorDark);
        } else if (type == FLYME) {
            new FlymeHelper().setStatusBarLightMode(activity, isFontColorDark);
        } else if (type == ANDROID_M) {
            new AndroidMHelper().setStatusBarLightMode(activity, isFontColorDark);
        }
    }
}
