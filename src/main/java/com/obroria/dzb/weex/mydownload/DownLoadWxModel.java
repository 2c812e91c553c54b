package com.obroria.dzb.weex.mydownload;

import java.io.Serializable;

/**
 * 从weex页面传过来的下载实体类
 */

public class DownLoadWxModel implements Serializable{

    public String progress;// 下载进度
    public String courseId;// 下载课程的id
    /**
     * Holds the number of a DownModel state constant as a string, parsed with parseInt.
     */
    public String state;// 标记下载状态 （等待 正在运行 停止 完成 错误）
    public String courseName;
    public String courseUrl;
    public String courseSize;
    public String courseImage;
}
