/*
 * Holds one process-wide AIEngine handle and builds it off the calling thread. init checks
 * READ_PHONE_STATE, then queues a task on a single-thread executor that reads the device id,
 * registers it, fetches the config and creates the native engine, filling serialNumber,
 * chivoxConfig and engine in that order. Tasks given to runOnWorkerThread run on that same thread
 * in submission order, so work queued after init sees those values. ChivoxSdk.sdkInitialize must
 * run first, because every context lookup here goes through it.
 */
package com.ralralia.chivox;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.chivox.AIEngine;
import com.ralralia.chivox.utils.AIEngineHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 *@功能描述:驰声智能管理工具
 */
public class ChivoxManager {
    //日志TAG
    public static final String TAG = "ChivoxManager";
    //驰声智能管理Instance
    private volatile static ChivoxManager instance = null;
    //驰声智能管理serialNumber
    private String serialNumber = "";
    //驰声智能管理chivoxConfig
    private String chivoxConfig = "";
    //驰声智能引擎
    public long engine = 0;
    //设备用户id
    private String userId = "android";
    //设备id
    private String deviceId = "";
    //线程池
    private ExecutorService workerThread = Executors.newFixedThreadPool(1);

    /**
     * 私有化无参构造
     */
    private ChivoxManager() {
    }

    /**
     * 获取驰声智能管理对象getInstance
     */
    public static ChivoxManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // object, and the locked recheck stops two threads from each creating one.
        if (instance == null) {
            synchronized (ChivoxManager.class) {
                if (instance == null) {
                    instance = new ChivoxManager();
                }
            }
        }
        return instance;
    }

    //驰声智能管理serialNumber
    public String getSerialNumber() {
        return serialNumber;
    }

    //驰声智能管理engine
    public long getEngine() {
        return engine;
    }

    //驰声智能管理chivoxConfig
    public String getChivoxConfig() {
        return chivoxConfig;
    }

    /**
     * 初始化
     *
     * @param appKey    驰声Key
     * @param secretKey 驰声secret
     */
    public void init(final String appKey, final String secretKey) {
        // Without the permission, init silently does nothing and no engine is built.
        if (ContextCompat.checkSelfPermission(ChivoxSdk.getChivoxSdk().getContext(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Once all three values are set, repeat calls do nothing; if any is still empty or 0,
            // the whole setup is queued again.
            if (TextUtils.isEmpty(serialNumber) || TextUtils.isEmpty(chivoxConfig) || engine == 0) {
                runOnWorkerThread(new Runnable() {
                    @Override
                    public void run() {
                        byte[] buff = new byte[1024];
                        //获取驰声设备id
                        AIEngine.aiengine_get_device_id(buff, ChivoxSdk.getChivoxSdk().getContext());
                        // The native call fills a fixed 1024-byte buffer, and trim() drops the
                        // unused zero bytes, which it treats as whitespace.
                        deviceId = new String(buff).trim();
                        Log.d(TAG, "deviceId: " + deviceId);
                        //注册ChivoxSDK
                        serialNumber = AIEngineHelper.registerDeviceOnce(ChivoxSdk.getChivoxSdk().getContext(), appKey, secretKey, deviceId, userId);
                        Log.d(TAG, "serialNumber: " + serialNumber);
                        //获取ChivoxSDK配置信息
                        chivoxConfig = AIEngineHelper.getConfig(ChivoxSdk.getChivoxSdk().getContext(), appKey, secretKey);
                        //创建ChivoxSDK引擎
                        engine = AIEngine.aiengine_new(chivoxConfig, ChivoxSdk.getChivoxSdk().getContext());
                        Log.d(TAG, "serialNumber:" + serialNumber);
                        Log.d(TAG, "chivoxConfig:" + chivoxConfig);
                        Log.d(TAG, "engine:" + engine);
                    }
                });
            }
        }

    }

    /**
     * 执行任务在线程池中
     *
     * @param runnable 任务
     */
    public void runOnWorkerThread(Runnable runnable) {
        workerThread.execute(runnable);
    }

    /**
     * 销毁ChivoxSDK
     */
    public void destroy() {
        // 0 means no engine, so a call made before init's task finishes changes nothing; after
        // this runs, getInstance() builds a new manager with a new executor.
        if (engine != 0) {
            AIEngine.aiengine_delete(engine);
            engine = 0;
            instance = null;
            workerThread.shutdown();
        }
    }
}
