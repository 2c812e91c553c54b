/*
 * Shows the splash layout, asks for four permissions at most once across launches, then opens the
 * course list after a one-second delay. initViews calls checkPermissions, which goes straight to
 * the delay when all permissions are held or the "setting_splash_first" flag is false. Otherwise
 * it asks through EasyPermissions. Results come back through onRequestPermissionsResult to the
 * grant and deny callbacks, which both clear the flag, and to the method annotated with request
 * code 100.
 */
package com.evtaria.cjdzbreading.main.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.base.BaseActivity;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};//所需权限
    /**
     * Kept so onDestroy can cancel a pending navigation.
     */
    private Disposable timer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When an existing task is brought to the front, this instance finishes, and initViews
        // then skips the splash and permission flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {// 已有实例被带到前台时直接结束
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Skips the permission check when onCreate already finished this instance.
        if (!isFinishing()) {
            checkPermissions();
        }
    }

    /**
     * 检查权限
     */
    @AfterPermissionGranted(100)
    private void checkPermissions() {
        // Request code 100 links this method to requestPermissions below: once every permission is
        // granted, EasyPermissions calls this method again, and it then takes this first branch.
        if (EasyPermissions.hasPermissions(activity, permissions)) {
            enterAfterDelay();
        } else if (SpUtils.getBoolean("setting_splash_first", true)) {//第一次使用，添加权限
            //若是第一次申请权限，跳转系统权限申请界面，注意回调
            EasyPermissions.requestPermissions(activity, "应用需要添加以下权限", 100,
                    permissions);
        } else {//不是第一次使用，权限被拒过
            // After an earlier request was answered, missing permissions are not asked for again
            // and the app goes on without them.
            enterAfterDelay();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which routes it to the callbacks below and
        // the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 延时并执行跳转
     */
    private void enterAfterDelay() {
        // Waits one second on a timer and then opens the course list. The splash finishes right
        // after starting it, so back does not return here. Closing the splash before then
        // disposes the timer.
        timer = Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        navigate(aLong);
                    }

                    private void navigate(Long aLong) throws Exception {
                        CourseListActivity.start(SplashActivity.this);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error only a toast is shown and the course list does not open.
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the splash closes before any timer started, for example while the permission
        // dialog is still open.
        if (timer != null) {
            timer.dispose();
        }
    }

    /**
     * 权限回调，记录已申请过权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Does not navigate here, because the annotated checkPermissions handles entry once all
        // permissions are granted.
        SpUtils.putBoolean("setting_splash_first", false);
    }

    /**
     * 权限回调，记录已申请过权限后继续进入
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial still enters the app, so the splash never stays stuck waiting for permissions.
        SpUtils.putBoolean("setting_splash_first", false);
        enterAfterDelay();
    }
}
