/*
 * Downloads one zip for a DownModel on an AsyncTask, resuming a partial file with an HTTP Range
 * request, then unpacks it and reports through DownloadListener. doInBackground checks size and
 * free space, streams the bytes and returns one of four TYPE codes. onProgressUpdate passes on
 * only rising percents. onPostExecute maps the code to a listener call, unpacking on a separate
 * thread on success. pauseDownload and cancelDownload set flags that the read loop checks on each
 * buffer.
 */
package com.obroria.dzb.weex.mydownload;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件任务
 */

public class DownloadTask extends AsyncTask<String, Integer, Integer> {

    /**
     * Result codes returned by doInBackground and switched on in onPostExecute.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_PAUSED = 2;
    public static final int TYPE_CANCELED = 3;

    private DownloadListener listener;

    /**
     * Checked once per buffer read, so a pause or cancel takes effect after at most one more read
     * of up to 4096 bytes.
     */
    private boolean isCanceled = false;

    private boolean isPaused = false;

    private DownModel downModel;

    private Context mContext;

    /**
     * Highest percent reported so far; it starts at 0, so 0 is never reported.
     */
    private int lastProgress;

    public DownloadTask(Context context, DownModel downModel, DownloadListener listener) {
        this.listener = listener;
        this.downModel = downModel;
        this.mContext = context;
    }

    @Override
    protected Integer doInBackground(String... params) {
        InputStream is = null;
        RandomAccessFile saveFile = null;
        File file = null;
        try {
            long downloadedLength = 0; // 记录已下载的文件长度
            String downloadUrl = params[0];
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            String directory = FileUntils.baseZipPath;
            File dir = new File(directory);
            if (!dir.exists()) {
                new File(directory).mkdirs();
            }
            file = new File(directory + fileName);
            if (file.exists()) {
                // An existing zip's length becomes the resume offset, so a paused download
                // continues where it stopped.
                downloadedLength = (int) file.length();
            }
            // getContentLength returns 0 on any failure, which ends the task as failed.
            long contentLength = getContentLength(downloadUrl);
            if (contentLength == 0) {
                return TYPE_FAILED;
            } else if (contentLength == downloadedLength) {
                return TYPE_SUCCESS;
            } else if (contentLength >= FileUntils.getFreeSpace()) {
                return TYPE_PAUSED;
            }
            OkHttpClient client = new OkHttpClient();
            // Requests only the bytes from the resume offset on; a 2048-byte partial file sends
            // "bytes=2048-".
            Request request = new Request.Builder()
                    .addHeader("Range", "bytes=" + downloadedLength + "-")
                    .url(downloadUrl)
                    .build();
            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                is = response.body().byteStream();
                saveFile = new RandomAccessFile(file, "rw");
                // A server that ignores Range answers 200 with the whole file, which replaces the
                // partial one.
                if (response.code() != HttpURLConnection.HTTP_PARTIAL) {
                    downloadedLength = 0;
                    saveFile.setLength(0);
                }
                // Writing starts at the resume offset, after the bytes already on disk.
                saveFile.seek(downloadedLength);
                byte[] buffer = new byte[1024 * 4];
                long total = 0;
                int len;
                while ((len = is.read(buffer)) != -1) {
                    if (isCanceled) {
                        return TYPE_CANCELED;
                    } else if (isPaused) {
                        return TYPE_PAUSED;
                    } else {
                        total += len;
                        saveFile.write(buffer, 0, len);
                        // total counts only this session's bytes, so the offset is added back:
                        // 1000 resumed plus 500 new of 2000 gives 75.
                        int progress = (int) ((total + downloadedLength) * 100 / contentLength);
                        publishProgress(progress);
                    }
                }
                response.body().close();
                return TYPE_SUCCESS;
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (saveFile != null) {
                try {
                    saveFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Only a cancelled download removes its partial zip; a paused one keeps it for a later
            // Range resume.
            if (isCanceled && file != null) {
                file.delete();
            }
        }
        // Reached on an unsuccessful response or any exception; onPostExecute then reports failure
        // and deletes the zip.
        return TYPE_FAILED;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // Only increases pass, and none while paused, so each percent reaches the listener at most
        // once; 41, 41, 42 sends 41 and 42.
        if (progress > lastProgress) {
            if (!isPaused) {
                listener.onProgress(downModel.taskId, progress);
                lastProgress = progress;
            }
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        //解压 设置地址
        final String unzipfilename = FileUntils.baseDownPath + "couese_" + downModel.taskId;
        final String zipfilename = FileUntils.baseZipPath.concat(downModel.downloadurl.substring(downModel.downloadurl.lastIndexOf("/") + 1));

        switch (status) {
            case TYPE_SUCCESS:
                // Unpacking runs on its own thread, so onSuccess or onFailed is called from that
                // thread, not the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (FileUntils.unZipFile(unzipfilename, zipfilename)) {
                            listener.onSuccess(downModel.taskId, unzipfilename);
                            FileUntils.delete(zipfilename);
                        } else {
                            listener.onFailed(downModel.taskId);
                        }
                    }
                }).start();
                break;
            case TYPE_FAILED:
                listener.onFailed(downModel.taskId);
                // A failed download discards its zip, so the next start downloads from byte 0.
                FileUntils.delete(zipfilename);
                break;
            case TYPE_PAUSED:
                listener.onPaused(downModel.taskId);
                break;
            case TYPE_CANCELED:
                listener.onCanceled(downModel.taskId);
                break;
            default:
                break;
        }
    }


    /**
     * Sends a plain GET and reads the body's length; an unsuccessful response or an IOException
     * gives 0.
     */
    private long getContentLength(String downloadUrl) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(downloadUrl)
                    .build();
            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                return contentLength;
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Called through the service binder; the read loop in doInBackground returns TYPE_PAUSED once
     * it sees the flag.
     */
    public void pauseDownload() {
        isPaused = true;
    }

    public void cancelDownload() {
        isCanceled = true;
    }

}
