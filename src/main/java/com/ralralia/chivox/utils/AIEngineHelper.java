package com.ralralia.chivox.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 驰声引擎辅助: 设备注册, 引擎配置, 缓存文件删除
 */
public class AIEngineHelper {
    private static final String PREFS = "chivox";

    /**
     * 注册设备 (只注册一次): the serial number of this device and user is the HMAC-SHA1 of
     * appKey, deviceId and userId under the secret key; it is kept in the preferences and returned
     * as kept on later calls.
     */
    public static String registerDeviceOnce(Context context, String appKey, String secretKey, String deviceId, String userId) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "serialNumber_" + appKey + "_" + deviceId + "_" + userId;
        String serialNumber = preferences.getString(key, "");
        if (serialNumber.isEmpty()) {
            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                byte[] sig = mac.doFinal((appKey + deviceId + userId).getBytes(StandardCharsets.UTF_8));
                serialNumber = Base64.encodeToString(sig, Base64.NO_WRAP);
            } catch (Exception e) {
                return "";
            }
            preferences.edit().putString(key, serialNumber).apply();
        }
        return serialNumber;
    }

    /**
     * 引擎配置: the JSON config AIEngine.aiengine_new takes.
     */
    public static String getConfig(Context context, String appKey, String secretKey) {
        try {
            return new JSONObject()
                    .put("appKey", appKey)
                    .put("secretKey", secretKey)
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 删除文件夹下的文件, and the folder itself when deleteThisPath.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFolderFile(child.getPath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
