/*
 * Downloads an APK through the system DownloadManager on request and then opens the package
 * installer for it. onStartCommand reads the url extra and hands it to downloadFile. downloadFile
 * enqueues each url once and registers a fresh InstallReceiver bound to the new download id. The
 * receiver listens for download-complete and package-added broadcasts and looks up its own
 * download's status. It launches installation when that download succeeds, and removes the
 * download once a package is added. onDestroy unregisters the current receiver.
 */
package com.obroria.dzb.weex.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtaria.cjdzbreading.common.utils.ToastUtils;
import com.obroria.dzb.untils.NetUntils;

import java.util.HashMap;

/**
 * 下载服务
 */
public class DownLoadApkService extends Service {
    private static final String TAG = "DownloadService";
    private String url;//下载地址
    private long downloadId;//下载id
    public static final String DOWNLOAD_URL = "download_url";//下载的key
    private DownloadManager downloadManager;
    private InstallReceiver installReceiver;
    /**
     * Urls already enqueued by this service instance, each stored as both key and value, so a
     * repeated request for the same url is ignored while the service lives.
     */
    private HashMap<String, String> downloadList = new HashMap<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process died brings no intent, and so no url.
        url = intent != null ? intent.getStringExtra(DOWNLOAD_URL) : null;
        if (!TextUtils.isEmpty(url)) {
            downloadFile();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void downloadFile() {
        // A url seen before maps to itself, a non-empty value, so the whole block is skipped and
        // nothing is enqueued twice.
        if (TextUtils.isEmpty(downloadList.get(url))) {
            // The start toast depends on the network check, but the download is enqueued whether
            // or not the check passes.
            if (NetUntils.checkNetwork(this)) {
                Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
            }
            downloadList.put(url, url);
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Every download targets the same path, dzb/dzb.apk, under the app's external files
            // directory.
            request.setDestinationInExternalFilesDir(this.getApplicationContext(), "dzb", "dzb.apk");//设置下载路径
            request.setTitle("dzb");//设置通知栏标题
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);//设置网络下载
            request.setAllowedOverRoaming(false);
            request.setDescription("下载中");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadId = downloadManager.enqueue(request);//获得下载的id
            // Only the latest download is installed; the earlier one's receiver is unregistered.
            if (installReceiver != null) {
                unregisterReceiver(installReceiver);
            }
            installReceiver = new InstallReceiver(downloadId);
            //注册广播接收器
            IntentFilter deviceFilter = new IntentFilter();
            // One receiver takes both actions: a completion leads to the status check and install,
            // and an added package leads to removal of the download.
            deviceFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            deviceFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            registerReceiver(installReceiver, deviceFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
        }
    }


    /**
     * 安装
     */
    public static class InstallReceiver extends BroadcastReceiver {

        /**
         * Id of the download this receiver answers for, set by the service when it builds the
         * receiver; the no-arg constructor leaves it at 0.
         */
        private long downloadId;//下载id
        private long completeId;
        private DownloadManager downloadManager;
        private Context context;

        public InstallReceiver() {
        }

        public InstallReceiver(long downloadId) {
            this.downloadId = downloadId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            this.context = context;
            // The manager is looked up once and reused for later broadcasts to the same receiver
            // instance.
            if (downloadManager == null) {
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            }
            checkStatus(intent);
            // After a package is added, the finished download is removed from DownloadManager,
            // which also deletes its file.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                downloadManager.remove(downloadId);
            }
        }

        /**
         * 检测状态
         */
        private void checkStatus(Intent intent) {
            // Status is queried for this receiver's own download id, not the id in the broadcast;
            // if the cursor has no row, the switch is skipped and the cursor is still closed.
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        break;
                    case DownloadManager.STATUS_PENDING:
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // Package-added intents carry no download id extra, so completeId is -1
                        // for them. Only a completion broadcast for this same download leads to
                        // installation.
                        completeId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        if (downloadId == completeId) {
                            installApk();
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        ToastUtils.show("下载失败");
                        break;
                }
            }
            cursor.close();
        }

        private void installApk() {
            // The content uri that DownloadManager gives for the finished file is opened with the
            // APK MIME type, so the system installer handles it.
            Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
            Intent intentInstall = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                // setFlags replaces any existing flags, so it must run before the addFlags call
                // below or NEW_TASK would be lost; the read grant lets the installer open the
                // content uri.
                intentInstall.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentInstall.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            }
            else
            {
                intentInstall.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            }
            // Needed because the receiver's context is not an Activity.
            intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentInstall);
        }

    }

}
