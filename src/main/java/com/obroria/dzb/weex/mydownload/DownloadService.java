/*
 * Keeps a single current DownloadTask inside a started, bound service. DownHelper drives it
 * through the binder, starting, pausing and clearing tasks while it tracks which one runs.
 */
package com.obroria.dzb.weex.mydownload;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.io.File;

public class DownloadService extends Service{

    private DownloadTask downloadTask;
    private DownloadBindler downloadBindler =new DownloadBindler();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return downloadBindler;
    }
    class DownloadBindler extends Binder{

        public void startDownload(DownModel downModel, DownloadListener downloadListener){
            // Setting the field to null first makes the next check always true, so each call
            // creates and runs a new task.
            downloadTask =null;
            if (downloadTask==null){
                downloadTask =new DownloadTask(DownloadService.this,downModel,downloadListener);
                downloadTask.execute(downModel.downloadurl);
            }
        }

        public void pauseDownload(){
            if (downloadTask!=null){
                downloadTask.pauseDownload();
            }
        }
        public void  clearTask(){
            if (downloadTask!=null){
                downloadTask=null;
            }
        }

        public boolean isTask(){
            return downloadTask!=null;
        }



        /**
         * Removes only the unpacked directory for that id; the current task's flags are not
         * touched and its zip is left in place.
         */
        public void cancelDownload(int taskId){
            File file=new File(FileUntils.baseDownPath+"couese_"+taskId);
            if (file.exists()) {
                FileUntils.deleteDirectory(FileUntils.baseDownPath+"couese_"+taskId);
            }
        }
    }
}
