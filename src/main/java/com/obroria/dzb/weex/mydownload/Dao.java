/*
 * Stores and queries download task records in the SQLite table download_info, and finds downloaded
 * files under a task's saved directory. Each public method gets its own database from
 * getConnection, runs one statement, and closes the database and any cursor in a finally block, so
 * no connection outlives a call. All data methods are synchronized on the single shared instance,
 * so calls from different threads run one at a time. Failures are caught and printed, and the
 * method then returns its default: an empty list, null, false or an empty string.
 */
package com.obroria.dzb.weex.mydownload;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Dao {

    /**
     * The one shared instance, created lazily by getInstance and never replaced afterwards.
     */
    private static Dao dao = null;
    /**
     * Used to build a DBHelper on every getConnection call; it is the context passed to the first
     * getInstance call.
     */
    private Context context = null;
    private Dao(Context context){
        this.context = context;
     }

    /**
     * Returns the shared Dao, creating it on first use; a context passed on any later call is
     * ignored.
     */
    public static Dao getInstance(Context context){
        if (dao == null){
            dao = new Dao(context);
        }
        return dao;
    }

    /**
     * 获取数据库连接对象
     */
    public SQLiteDatabase getConnection(){
        SQLiteDatabase database = null;
        try{
            // A new DBHelper is built on each call and a readable database is opened from it; if
            // opening throws, null is returned, the caller's query then throws inside its own try,
            // and the caller falls back to its default result.
            database = new DBHelper(context).getReadableDatabase();
         }catch(Exception e){

        }
        return database;
    }

    /**
     * 是否添加过下载信息
     */
    public synchronized boolean isHasInfors(String urlstr) {
        SQLiteDatabase database = getConnection();
        // Starts at -1 so that a failed query is not mistaken for a count of zero.
        int count = -1;
        Cursor cursor = null;
         try {
            String sql = "select count(*)  from download_info where url=?";
            cursor = database.rawQuery(sql, new String[]{urlstr});
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
             }
        } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if(database != null){
                database.close();
            }
            if(cursor != null){
                cursor.close();
            }
        }
        // True only when the query succeeded and found no row with this url; any match or any
        // failure gives false. Example: count 0 gives true, while count 2 or the untouched -1
        // gives false.
        return count == 0;
    }

    /**
     * 保存下载的具体信息
     */
    public synchronized void saveInfos(DownModel info) {
        SQLiteDatabase database = getConnection();
         try {
            // Inserts only when no row has this taskId, so saving the same task twice keeps the
            // first row unchanged; getOneInfos can run here because Java's synchronized lock is
            // reentrant, and it opens and closes its own connection.
            if (getOneInfos(info.taskId) == null) {
                String sql = "insert into download_info(taskId,taskProgress,taskState,taskname,downloadurl,downSavepath,totalSize,downloadSize,taskImageurl) values (?,?,?,?,?,?,?,?,?)";
                // Values follow the column order of the insert above; downSavepath and totalSize
                // are stored as empty strings, and downSavepath gets its real value later from
                // updataInfos.
                Object[] bindArgs = {info.taskId,info.taskProgress,info.taskState,info.taskname, info.downloadurl, "","",info.downloadSize,info.taskImageurl};
                database.execSQL(sql, bindArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if(database != null){
                database.close();
            }
        }
    }

    /**
     * 获取所有已完成下载的信息
     */
    public synchronized List<DownModel.BackModel> getfinishInfos() {
        List<DownModel.BackModel> list = new ArrayList<DownModel.BackModel>();
        SQLiteDatabase database = getConnection();
        Cursor cursor = null;
        try {
            String sql = "select taskId,taskname,downloadSize,taskImageurl from download_info where taskState=?";
            // The DownModel.DOWN_COMPLETE constant is turned into a string because rawQuery takes
            // its selection arguments as Strings.
            cursor = database.rawQuery(sql, new String[]{"" + DownModel.DOWN_COMPLETE});
            while (cursor.moveToNext()) {
                // Each entry is built from the four selected columns in select order, with the
                // integer taskId turned into text.
                DownModel.BackModel backModel = new DownModel.BackModel(cursor.getInt(0)+"",cursor.getString(1),cursor.getString(2),cursor.getString(3));
                list.add(backModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
            if(cursor != null){
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns every task row, whatever its state, as full DownModel objects; columns are read by
     * position, so the select list and the constructor argument order must stay in step.
     */
    public synchronized List<DownModel> getInfos() {
        List<DownModel> list = new ArrayList<DownModel>();
        SQLiteDatabase database = getConnection();
        DownModel info = null;
        Cursor cursor = null;
        try {
            String sql = "select taskId,taskProgress,taskState,taskname,downloadurl,downSavepath,totalSize,downloadSize,taskImageurl from download_info";
            cursor = database.rawQuery(sql,null);
            while (cursor.moveToNext()) {
                info = new DownModel(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8));
                 list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
            if(cursor != null){
                cursor.close();
            }
        }
        return list;
    }

    public synchronized List<DownModel> getFinshInfos() {
        List<DownModel> list = new ArrayList<DownModel>();
        SQLiteDatabase database = getConnection();
        DownModel info = null;
        Cursor cursor = null;
        try {
            // Filters on the literal state value 14 written into the SQL text, not on a bound
            // argument.
            String sql = "select taskId,taskProgress,taskState,taskname,downloadurl,downSavepath,totalSize,downloadSize,taskImageurl from download_info where taskState=14";
            cursor = database.rawQuery(sql,null);
            while (cursor.moveToNext()) {
                info = new DownModel(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8));
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
            if(cursor != null){
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 获取单个任务的下载信息
     */
    public synchronized DownModel getOneInfos(int taskId) {
        SQLiteDatabase database = getConnection();
        DownModel info = null;
        Cursor cursor = null;
        try {
            String sql = "select taskId,taskProgress,taskState,taskname,downloadurl,downSavepath,totalSize,downloadSize,taskImageurl from download_info where taskId=?";
            cursor = database.rawQuery(sql, new String[]{taskId+""});
            // If several rows share the taskId, the last one read wins; with no matching row info
            // stays null and null is returned.
            while (cursor.moveToNext()) {
                info = new DownModel(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
            if(cursor != null){
                cursor.close();
            }
        }
        return info;
    }

    /**
     * 获取所有后台下载的信息
     */
    public synchronized List<DownModel.BackModel> getBackInfos() {
        List<DownModel.BackModel> list = new ArrayList<DownModel.BackModel>();
        SQLiteDatabase database = getConnection();
        Cursor cursor = null;
        try {
            String sql = "select taskId,taskProgress,taskState,taskname,downloadurl,downSavepath,totalSize,downloadSize,taskImageurl from download_info";
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // All nine columns are selected, but only taskId, taskProgress and taskState are
                // copied, each converted from int to text.
                DownModel.BackModel backModel = new DownModel.BackModel();

                backModel.taskId = cursor.getInt(0)+"";
                backModel.taskProgress = cursor.getInt(1)+"";
                backModel.taskState = cursor.getInt(2)+"";
                list.add(backModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
            if(cursor != null){
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 更下载信息
     */
    public synchronized void updataInfos(int taskId, int taskProgress,int taskState, String savePath) {
        SQLiteDatabase database = getConnection();
         try {
            // Writes progress, state and save path in one statement; the save path stored here is
            // the directory that getMp3path, getJsonpath and getTxtpath later read.
            String sql = "update download_info set taskProgress=?,taskState=?,downSavepath=? where taskId=?";
            Object[] bindArgs = {taskProgress,taskState,savePath,taskId};
            database.execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
         }


    }

    /**
     * 更下载进度
     */
    public synchronized void updataPregress(int taskId, int taskProgress) {
        SQLiteDatabase database = getConnection();
         try {
            // Changes only the progress column; an unknown taskId updates no row and raises no
            // error.
            String sql = "update download_info set taskProgress=? where taskId=?";
            Object[] bindArgs = {taskProgress,taskId};
            database.execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
         }


    }

    /**
     * 更下载状态
     */
    public synchronized void updataInfosState(int taskId,int taskState) {
        SQLiteDatabase database = getConnection();
         try {
            // Changes only the state column, leaving progress and save path as they were.
            String sql = "update download_info set taskState=? where taskId=?";
            Object[] bindArgs = {taskState,taskId};
            database.execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
         }


    }

    /**
     * 删除数据
     */
    public synchronized void delete(int taskId){
        SQLiteDatabase database = getConnection();
        // Removes the database row only; this method does not touch any file under the task's save
        // path.
        String sql = "delete from download_info where taskId=?";
         try {
            Object[] bindArgs = {taskId};
            database.execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
         }
    }

    /**
     * 更新下载进度
     */
    public synchronized void updataInfosProcess(int taskId,int taskProgress){
        // Runs the same update as updataPregress, setting only taskProgress for the given task.
        SQLiteDatabase database = getConnection();
        try {
            String sql = "update download_info set taskProgress=? where taskId=?";
            Object[] bindArgs = {taskProgress,taskId};
            database.execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
        }
    }



    public synchronized String getMp3path(int taskId,String fileName){
        SQLiteDatabase database = getConnection();
        String savePath = "";
        Cursor cursor = null;
        try {
            String sql = "select downSavepath from download_info where taskId=?";
            cursor = database.rawQuery(sql, new String[]{taskId+""});
            // Keeps the last matching row's path; with no row savePath stays empty, so the check
            // below looks for the file directly under the bare separator.
            while (cursor.moveToNext()) {
                savePath = cursor.getString(0);
            }
            // Example: a saved path /sdcard/dl and fileName song give /sdcard/dl/song.mp3, which
            // is returned only if that file exists; otherwise the result is an empty string.
            if(new File(savePath+File.separator+fileName+".mp3").exists()){
                savePath = savePath+File.separator+fileName+".mp3";
            }else{
                savePath="";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returns empty on failure; the finally block still runs and closes the database and
            // cursor.
            return "";
        } finally {
            if(database != null){
                database.close();
            }
            if(cursor != null){
                cursor.close();
            }
        }
        return savePath;
    }

    public synchronized String getJsonpath(int taskId,String fileName){
        SQLiteDatabase database = getConnection();
        String savePath = "";
        Cursor cursor = null;
        try {
            String sql = "select downSavepath from download_info where taskId=?";
            cursor = database.rawQuery(sql, new String[]{taskId+""});
            while (cursor.moveToNext()) {
                savePath = cursor.getString(0);
            }
            // Same lookup as getMp3path with a .json suffix; DataHelper uses it for the
            // chapter_list file and for chapter_ files followed by a chapter id.
            if(new File(savePath+File.separator+fileName+".json").exists()){
                savePath = savePath+File.separator+fileName+".json";
            }else{
                savePath="";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if(database != null){
                database.close();
            }
            if(cursor != null){
                cursor.close();
            }
        }
        return savePath;
    }


    public synchronized String getTxtpath(int taskId,String fileName){
        SQLiteDatabase database = getConnection();
        String savePath = "";
        Cursor cursor = null;
        try {
            String sql = "select downSavepath from download_info where taskId=?";
            cursor = database.rawQuery(sql, new String[]{taskId+""});
            while (cursor.moveToNext()) {
                savePath = cursor.getString(0);
            }
            // Same lookup with a .txt suffix; DataHelper uses it for the per-language chapter text
            // files.
            if(new File(savePath+File.separator+fileName+".txt").exists()){
                savePath = savePath+File.separator+fileName+".txt";
            }else{
                savePath="";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if(database != null){
                database.close();
            }
            if(cursor != null){
                cursor.close();
            }
        }
        return savePath;
    }

}
