/*
 * Routes each JSON string from the engine to one hook: a sound intensity goes to valume, a result
 * is parsed by Gson into the subclass's type T and goes to evaluatingEnd, and anything else is
 * read as an error. Both hooks do nothing unless overridden.
 */
package com.ralralia.chivox.IChivoc;

import android.util.Log;

import com.ralralia.chivox.utils.AIEngineHelper;
import com.ralralia.chivox.utils.ChivoxUtil;
import com.ralralia.chivox.utils.GsonManager;

import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

public abstract class AiengineCallback<T> {
    public static final String TAG = "AiengineCallback";
    /**
     * Reads T from the direct superclass's type argument, so subclasses must bind it, e.g. new
     * AiengineCallback<WordEvaluating>() {}.
     */
    private Class<T> resultClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
            .getActualTypeArguments()[0];

    /**
     * 评估结束
     */
    public void evaluatingEnd(T entity) {

    }

    public void valume(int valume) {

    }

    /**
     * 回调信息
     *
     * @param evaluateResult String
     */
    public void callBack(String evaluateResult) {
        try {
            JSONObject jsonObject = new JSONObject(evaluateResult);
            // These are raw substring tests run in this order, so text containing both words
            // counts as volume.
            if (evaluateResult.contains("sound_intensity")) {
                int valume = (int) jsonObject.getDouble("sound_intensity");
                Log.d(TAG, "<<<<<<sound_intensity: " + valume);
                valume(valume);
            } else if (evaluateResult.contains("result")) {
                //解析评测结果
                T entity = GsonManager.getInstance().getGson().fromJson(evaluateResult, resultClass);
                Log.d(TAG,"<<<<<< "+entity.toString());
                evaluatingEnd(entity);
            } else {
                // A missing errId throws and is only logged below; errId 61007 empties the wav
                // folder on a new thread so the caller is not blocked.
                int errId = (int) jsonObject.getDouble("errId");
                if (errId == 61007) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //删除缓存文件
                            AIEngineHelper.deleteFolderFile(ChivoxUtil.getWavDir(), true);
                        }
                    }).start();
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "parseEvaluateResultError: " + ex.getMessage());
            ex.printStackTrace();
        }
    }


}
