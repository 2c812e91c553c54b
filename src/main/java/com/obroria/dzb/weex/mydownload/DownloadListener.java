/*
 * DownloadTask reports each task's outcome by id; DownHelper's implementation updates database and
 * queue.
 */
package com.obroria.dzb.weex.mydownload;

/**
 * 下载的状态回调处理
 */

public interface DownloadListener {

    void onProgress(int downid, int progress);

    void onSuccess(int downid, String path);

    void onFailed(int downid);

    void onPaused(int downid);

    void onCanceled(int downid);
}
