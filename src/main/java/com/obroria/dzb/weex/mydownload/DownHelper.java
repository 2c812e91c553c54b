package com.obroria.dzb.weex.mydownload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.evtaria.cjdzbreading.common.utils.ToastUtils;
import com.taobao.weex.bridge.JSCallback;
import com.obroria.dzb.untils.NetUntils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载管理
 * <p/>
 * 模块：开启服务，下载任务队列的排队，任务不能一次性全部下载，
 * 数据库的保存和更新任务进度，任务的暂停和开始，结束，失败，重试，以及状态的切换，
 * 通过回调刷新界面
 */

public class DownHelper {

    /**
     * Null until onServiceConnected runs; bindService connects asynchronously, so runQueue starts
     * queued tasks only once it is connected.
     */
    private DownloadService.DownloadBindler downloadBindler;
    private static volatile DownHelper instance;
    private Context mContext;
    private List<DownModel.BackModel> mydownModels;
    /**
     * True while one task is handed to the service; runQueue starts a new task only when this is
     * false, so at most one download runs at a time.
     */
    private boolean isRunning = false;//用于队列的开启
    private Dao dao;
    /**
     * Shared by every listener callback; the latest page to call getAllDate receives all later
     * progress updates.
     */
    public JSCallback callbacks;

    /**
     * Starts and binds the service at once, so building an instance has the side effect of
     * launching DownloadService.
     */
    public DownHelper(Context context) {
        mContext = context;
        dao = Dao.getInstance(mContext);
        //创建服务
        createService();
    }

    //创建服务
    private void createService() {
        Intent intent = new Intent(mContext, DownloadService.class);
        mContext.startService(intent);
        mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);//绑定服务
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBindler = (DownloadService.DownloadBindler) service;
            runQueue();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    //双层检查单例模式
    public static DownHelper getInstance(Context context) {
        // Only the first caller's context is kept; later calls get the same instance whatever
        // context they pass.
        if (instance == null) {
            synchronized (DownHelper.class) {
                if (instance == null) {
                    instance = new DownHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 返回所有的数据，先清除本地文件已不存在的完成记录
     */
    public void getAllDate(JSCallback callback) {
        // Must be set before runQueue runs, because the listener reports through this callback.
        callbacks = callback;
        // Stale completed rows are dropped first, so the list sent to the page lists only files
        // still on disk.
        checkFilesExist();
        mydownModels = dao.getBackInfos();
        callbacks.invokeAndKeepAlive(mydownModels);
        runQueue();
    }

    //检查本地的文件是否存在，不存在就从数据库删除
    private void checkFilesExist() {
        List<DownModel> downModels = dao.getFinshInfos();
        for (DownModel downModel : downModels) {
            if (!FileUntils.fileIsExists(downModel.downSavepath)) {
                dao.delete(downModel.taskId);
            }
        }
    }

    /**
     * 进度操作
     *
     * @param downLoadWxModel 下载的实体
     */
    public void operation(DownLoadWxModel downLoadWxModel) {
        // Throws NumberFormatException when courseId or state is not an integer string, or a
        // non-empty progress is not a number.
        DownModel downModel = changeData(downLoadWxModel);
        int netStatus = NetUntils.getNetStatus(mContext);
        if (-1 == netStatus) {
            ToastUtils.show("网络未连接，请检查网络");
            return;
        }


        // The state sent by the page decides the change: not downloaded becomes waiting, waiting
        // or running becomes stopped, stopped becomes waiting again.
        switch (downModel.taskState) {
            case DownModel.DOWN_NO://没下载
                downModel.taskState = DownModel.DOWN_WAIT;
                dao.saveInfos(downModel);//保存到数据库
                break;
            case DownModel.DOWN_WAIT://等待状态
                downModel.taskState = DownModel.DOWN_STOP;
                dao.updataInfos(downModel.taskId, downModel.taskProgress, downModel.taskState, downModel.downSavepath);
                break;
            case DownModel.DOWN_RUNNING://正在运行
                // Only sets the pause flag on the running task; onPaused later clears the task and
                // starts the next one in the queue.
                downloadBindler.pauseDownload();
                downModel.taskState = DownModel.DOWN_STOP;
                dao.updataInfosState(downModel.taskId, downModel.taskState);
                break;
            case DownModel.DOWN_STOP://停止状态
                downModel.taskState = DownModel.DOWN_WAIT;
                dao.updataInfosState(downModel.taskId, downModel.taskState);
                break;
            case DownModel.DOWN_COMPLETE://下载完成
                break;
            case DownModel.DOWN_ERROR://出现错误
                Toast.makeText(mContext, "重新下载", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        mydownModels = dao.getBackInfos();
        callbacks.invokeAndKeepAlive(mydownModels);
        //排队任务，判断是否还存在需要下载的任务
        runQueue();
    }

    //进行删除操作,数据库也进行删除
    public void delete(int courseId,JSCallback jsCallback) {
        // Removes the row before deleting the unpacked folder, the reverse of deletedata; both end
        // in the same state.
        dao.delete(courseId);
        downloadBindler.cancelDownload(courseId);
        Map<String, String> map = new HashMap<>();
        map.put("throwable", "资源删除成功");
        jsCallback.invokeAndKeepAlive(map);
    }

    //返回已完成的下载
    public void getFinishInfo(JSCallback jsCallback) {
        List<DownModel.BackModel> downModels = dao.getfinishInfos();
        jsCallback.invoke(downModels);
    }

    //队列调度，没有正在运行的任务时启动下一个等待中的任务
    private void runQueue() {
        // The inner check on isRunning makes the loop start only the first running or waiting row
        // and skip the rest.
        if (!isRunning && downloadBindler != null) {
            List<DownModel> downModels = dao.getInfos();
            for (DownModel downModel : downModels) {
                if (!isRunning && (DownModel.DOWN_RUNNING == downModel.taskState || DownModel.DOWN_WAIT == downModel.taskState)) {
                    isRunning = true;
                    // A row still marked running after a restart counts as queued and is started
                    // again here.
                    downModel.taskState = DownModel.DOWN_RUNNING;
                    dao.updataInfos(downModel.taskId, downModel.taskProgress, downModel.taskState, downModel.downSavepath);
                    downloadBindler.startDownload(downModel, downloadListener);
                }
            }
        }
    }


    // 下载监听器
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onProgress(int downid, int progress) {
            // An empty path is passed here, since the save path is only known after unpacking.
            dao.updataInfos(downid, progress, DownModel.DOWN_RUNNING, "");
            mydownModels = dao.getBackInfos();
            callbacks.invokeAndKeepAlive(mydownModels);
        }

        @Override
        public void onSuccess(int downid, String path) {
            // Progress is forced to 100 so a finished row always shows as full whatever the last
            // progress event was.
            dao.updataInfos(downid, 100, DownModel.DOWN_COMPLETE, path);
            mydownModels = dao.getBackInfos();
            callbacks.invokeAndKeepAlive(mydownModels);
            // The task is cleared and the flag reset before runQueue, otherwise the next waiting task
            // would never start.
            downloadBindler.clearTask();
            isRunning = false;
            runQueue();
        }

        @Override
        public void onFailed(int downid) {
            // A failed task is stopped, so runQueue moves on and the page can start it again.
            dao.updataInfosState(downid, DownModel.DOWN_STOP);
            mydownModels = dao.getBackInfos();
            callbacks.invokeAndKeepAlive(mydownModels);
            downloadBindler.clearTask();
            isRunning = false;
            runQueue();
        }

        @Override
        public void onPaused(int downid) {
            dao.updataInfosState(downid, DownModel.DOWN_STOP);
            mydownModels = dao.getBackInfos();
            callbacks.invokeAndKeepAlive(mydownModels);
            downloadBindler.clearTask();
            isRunning = false;
            runQueue();
        }

        @Override
        public void onCanceled(int downid) {
            mydownModels = dao.getBackInfos();
            callbacks.invokeAndKeepAlive(mydownModels);
            downloadBindler.clearTask();
            isRunning = false;
            runQueue();
        }
    };

    //转化数据实体类
    private DownModel changeData(DownLoadWxModel downLoadWxModel) {
        DownModel downLoadModel = new DownModel();
        downLoadModel.taskId = Integer.parseInt(downLoadWxModel.courseId);
        downLoadModel.taskState = Integer.parseInt(downLoadWxModel.state);
        // Treats null, empty and "0.0" as zero; a decimal string such as "12.5" keeps its whole
        // percent, 12.
        if (downLoadWxModel.progress == null || "0.0".equals(downLoadWxModel.progress) || "".equals(downLoadWxModel.progress)) {
            downLoadModel.taskProgress = 0;
        } else {
            downLoadModel.taskProgress = (int) Double.parseDouble(downLoadWxModel.progress);
        }
        downLoadModel.taskname = downLoadWxModel.courseName;
        downLoadModel.downloadurl = downLoadWxModel.courseUrl;
        downLoadModel.downloadSize = downLoadWxModel.courseSize;
        downLoadModel.taskImageurl = downLoadWxModel.courseImage;
        return downLoadModel;
    }

    public void deletedata(int taskId ,JSCallback jsCallback) {
        downloadBindler.cancelDownload(taskId);
        dao.delete(taskId);
        Map<String, String> map = new HashMap<>();
        map.put("throwable", "资源删除成功");
        jsCallback.invokeAndKeepAlive(map);
    }


    //把所有未完成的任务置为停止状态
    public void stopAllTasks() {
        List<DownModel.BackModel> backModels = dao.getBackInfos();
        for (int i = 0; i < backModels.size(); i++) {
            // Finished rows keep their state and every other row becomes stopped.
            if (!backModels.get(i).taskState.equals("" + DownModel.DOWN_COMPLETE)) {
                dao.updataInfosState(Integer.parseInt(backModels.get(i).taskId), DownModel.DOWN_STOP);
            }
        }
    }

    /**
     * 点击阅读按钮，进行解压的处理 weex 单独处理，
     */
    public void getChapterReadData(int taskId, JSCallback jsCallback) {
        final DownModel mydownModel = dao.getOneInfos(taskId);
        // Same folder naming as DownloadTask and cancelDownload; a task with id 7 unpacks to
        // baseDownPath + "couese_7".
        final String unzipfilename = FileUntils.baseDownPath + "couese_" + mydownModel.taskId;//解压文件保存的地址
        // The zip file name is the last URL segment, for example "a/b/c.zip" gives baseZipPath +
        // "c.zip".
        final String zipfilename = FileUntils.baseZipPath.concat(mydownModel.downloadurl.substring(mydownModel.downloadurl.lastIndexOf("/") + 1));//下载的压缩包地址
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unpacking runs off the calling thread, and the list is sent from this worker
                // thread. The download queue and its running task are left alone.
                if (FileUntils.unZipFile(unzipfilename, zipfilename)) {
                    dao.updataInfos(mydownModel.taskId, 100, DownModel.DOWN_COMPLETE, unzipfilename);
                    FileUntils.delete(zipfilename);
                }
                mydownModels = dao.getBackInfos();
                callbacks.invokeAndKeepAlive(mydownModels);
            }
        }).start();
    }

}
