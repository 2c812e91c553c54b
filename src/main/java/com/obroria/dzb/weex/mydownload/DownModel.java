/*
 * Holds one download task as a database row: a state code, its id and progress, and its paths.
 * DownHelper builds it from page data in changeData, the Dao stores it, and DownloadTask reads its
 * url and id. DownHelper.operation moves a row from no-download to waiting, from waiting or
 * running to stopped, and from stopped back to waiting. runQueue promotes a waiting row to
 * running. BackModel carries the same fields as strings for the page list.
 */
package com.obroria.dzb.weex.mydownload;

/**
 * 下载文件的实体类
 */
public class DownModel {

    // 下载的状态
    // 已经下载完成  
    public static final int DOWN_COMPLETE = 14;
    // 下载出现异常  
    public static final int DOWN_ERROR = 13;
    // 停止下载 暂停下载  
    public static final int DOWN_STOP = 12;
    // 正在下载  
    public static final int DOWN_RUNNING = 11;
    // 等待下载 默认状态  
    public static final int DOWN_WAIT = 10;
    // 没有下载  
    public static final int DOWN_NO = 0;

    public String totalSize; //文件大小，
    /**
     * Set to the unpack directory when a download succeeds; DownHelper.checkFilesExist deletes
     * completed rows whose path no longer exists.
     */
    public String downSavepath;//保存路径

    /**
     * Fills all nine fields; changeData instead uses the no-argument constructor and sets fields
     * one by one, leaving totalSize and downSavepath null.
     */
    public DownModel(int taskId, int taskProgress, int taskState, String taskname,
                     String downloadurl, String downSavepath, String totalSize, String downloadSize, String taskImageurl) {
        super();
        this.taskId = taskId;
        this.taskProgress = taskProgress;
        this.taskState = taskState;
        this.taskname = taskname;
        this.downloadurl = downloadurl;
        this.downSavepath = downSavepath;
        this.totalSize = totalSize;
        this.downloadSize = downloadSize;
        this.taskImageurl = taskImageurl;
    }

    /**
     * Parsed from the page's courseId, and also names the unpack directory as "couese_" plus this
     * id.
     */
    public int taskId; //id
    public int taskState;// 状态
    public String downloadSize;//下载大小
    /**
     * Whole percent from 0 to 100; onSuccess writes 100 directly.
     */
    public int taskProgress;//进度条
    public String taskname;//名称
    public String taskImageurl;//图片地址
    /**
     * The part after the last "/" becomes the zip file name under baseZipPath.
     */
    public String downloadurl;//下载地址



    public DownModel() {
        super();
    }

    @Override
    public String toString() {
        return "DownloadInfo [taskId=" + taskId + ", " +
                "taskProgress=" + taskProgress + ", " +
                "taskState=" + taskState + ", taskname=" + taskname
                + ", downloadurl=" + downloadurl + ", downSavepath=" + downSavepath + ", totalSize="
                + totalSize + ", downloadSize=" + downloadSize +
                ", taskImageurl=" + taskImageurl + "]";
    }

    /**
     * Every field is a string, so stopAllTasks compares taskState against "" + DOWN_COMPLETE, that
     * is "14"; the four-argument constructor leaves taskState and taskProgress null.
     */
    static class BackModel {
        public String taskId; // 下载的id，或者叫下载的课程id
        public String taskState;// 标记课程状态
        public String taskProgress;// 标记下载进度
        public String taskname; // 标记下载的课程名称
        public String downloadSize;//下载大小
        public String taskImageurl;// 下载的课程图标

        public BackModel(String taskId, String taskname, String downloadSize, String taskImageurl) {
            this.taskId = taskId;
            this.taskname = taskname;
            this.downloadSize = downloadSize;
            this.taskImageurl = taskImageurl;
        }

        public BackModel() {
            super();
        }

    }
}
