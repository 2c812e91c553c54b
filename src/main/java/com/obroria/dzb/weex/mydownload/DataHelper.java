/*
 * Answers Weex JavaScript calls about locally downloaded course content and about the app's cache.
 * Course and chapter requests ask Dao for a file under the course task's saved directory, read it
 * with FileUntils.readLocalJson, and reply through the JSCallback with a map holding either
 * "result" or "errStr". Cache size and clearing go through CacheDataManager on
 * FileUntils.baseCachePath. When the stored context is null, no method invokes its callback.
 */
package com.obroria.dzb.weex.mydownload;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;
import com.obroria.dzb.weex.mydownload.utils.CacheDataManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DataHelper {
    /**
     * Shared Dao singleton; a course id is passed to it as the taskId of a download row.
     */
    private Dao dao;
    private Context mContext;
    public DataHelper(Context context){
      mContext = context;
      dao = Dao.getInstance(context);
    }

    /**
     * jsCallback 回调函数获取数据
     *
     */
    public void getCourseList(int courseId,  final JSCallback jsCallback) {
         // Looks for chapter_list.json in the course's save directory; an empty path means either
         // no row for the course or no such file.
         if(mContext != null){
             String   filePath =  dao.getJsonpath(courseId,"chapter_list");
             if("".equals(filePath)) {
                 Map<String, String> map = new HashMap<>();
                 map.put("errStr", "errStr");
                 jsCallback.invoke(map);
                 //停止执行
                 return;
             }

             String strJson =FileUntils.readLocalJson(mContext,filePath);
             Map<String, String> map = new HashMap<>();
             // An empty read result is reported as an error just like a missing file, so the map
             // carries exactly one of the two keys.
             if(!"".equals(strJson)){
                 map.put("result", strJson);
             }else{
                 map.put("errStr","errStr");
             }
            jsCallback.invoke(map);
         }
    }

    /**
     * jsCallback 回调函数获取数据
     *
     */
    public void getChapterData(int courseId,int chapterId, final JSCallback jsCallback) {
        if(mContext != null){
            // Example: chapterId 4 looks up chapter_4.json under the course's save directory.
            String   filePath =  dao.getJsonpath(courseId,"chapter_"+chapterId);
            if("".equals(filePath)) {
                Map<String, String> map = new HashMap<>();
                map.put("errStr", "errStr");
                jsCallback.invoke(map);
                //停止执行
                return;
            }

            String strJson =FileUntils.readLocalJson(mContext,filePath);
            Map<String, String> map = new HashMap<>();
            if(!"".equals(strJson)){
                map.put("result", strJson);
            }else{
                map.put("errStr","errStr");
            }

            jsCallback.invoke(map);
        }
    }


    /**
     * jsCallback 回调函数获取数据
     * @param courseId  课程id
     * @param chapterId 章节id
     * @param type 中英文类型
     */
    public void getChapterTypeData(int courseId, int chapterId, int type, final JSCallback jsCallback) {
        if(mContext != null){
            String enOrChn = "";
            // Only 0 selects en; any other value selects zn. Example: courseId 3, chapterId 5 and
            // type 1 resolve chapter_zn_5.txt.
            if(type==0){
                enOrChn = "en";
            }else{
                enOrChn = "zn";
            }
            String   filePath =  dao.getTxtpath(courseId,"chapter_"+enOrChn+"_"+chapterId);
            if("".equals(filePath)) {
                Map<String, String> map = new HashMap<>();
                map.put("errStr", "errStr");
                jsCallback.invoke(map);
                //停止执行
                return;
            }
            // The .txt content is read with the same reader used for the JSON files and passed
            // back unparsed.
            String strJson =FileUntils.readLocalJson(mContext,filePath);
            Map<String, String> map = new HashMap<>();
            if(!"".equals(strJson)){
                map.put("result", strJson);
            }else{
                map.put("errStr","errStr");
            }
            jsCallback.invoke(map);
        }
    }


    /**
     * 获取缓存大小
     *
     */
    public void getCacheData(final JSCallback callback) {
        if(mContext != null){
            // If computing the size throws, the callback gets "errStr".
            try{
                   //返回数据缓存大小
                String total = CacheDataManager.getTotalCacheSize(mContext, FileUntils.baseCachePath);
                Map<String, String> map = new HashMap<>();
                map.put("cacheSize", total);
                callback.invoke(map);
            }catch(Exception e){
                e.printStackTrace();
                Map<String, String> map = new HashMap<>();
                map.put("errStr", "errStr");
                callback.invoke(map);
            }
        }
    }

    /**
     * js 调用清理缓存 callback参数
     */
    public void clearCacheData(final JSCallback callback) {
        if(mContext != null){
            try{
                //开起清理数据缓存的子线程
                new Thread(){
                    @Override
                    public void run() {
                        boolean isClear = CacheDataManager.clearAllCache(mContext, FileUntils.baseCachePath);
                        Map<String, Boolean> map = new HashMap<>();
                        map.put("clearCache", isClear);
                        callback.invoke(map);
                    }
                }.start();


            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * js调用课程数据是否存在
     */
    public void courseDataExists( int courseId, final JSCallback jsCallback) {
        if(mContext != null){
            String   filePath =  dao.getJsonpath(courseId,"chapter_list");
            // The reported boolean comes from File.exists on whatever path getJsonpath returned,
            // and getJsonpath has already made the same check.
            File file = new File(filePath);
            Map<String, Boolean> map = new HashMap<>();
            map.put("result", file.exists());
            jsCallback.invoke(map);
        }
    }


}
