/*
 * Wraps fastjson parsing and serialization so that parse failures are printed and swallowed
 * instead of thrown. Typed parsing and JSONObject parsing return null on failure. The two parse
 * methods instead return the input string itself, so their callers must check the type of the
 * result.
 */
package com.vallaria.framework.manager.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vallaria.framework.manager.Manager;

public class ParseManager extends Manager {
    /**
     * 解析JSON
     *
     * @param jsonString JSON 字符串
     * @param clazz      数据类型
     * @param <T>        泛型
     * @return 解析后的数据
     */
    public <T> T parseObject(String jsonString, Class<T> clazz) {
        T result = null;
        try {
            result = JSON.parseObject(jsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 序列化
     *
     * @param obj 对象
     * @return 序列化的字符串
     */
    public String toJsonString(Object obj) {
        return JSON.toJSONString(obj);
    }


    /**
     * 解析JSONObject
     *
     * @param jsonString JSON 字符串
     * @return 解析后的 JSONObject，失败时为 null
     */
    public JSONObject parseObject(String jsonString) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public Object parse(String json) {
        // Starting from the raw string means a failed parse hands back the same String instead of
        // null, so malformed text comes back unchanged.
        Object result = json;
        try {
            result = JSON.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same fallback as parse(String): on failure the caller gets the String back, not an
     * instance of cls, so a cast to cls can fail.
     */
    public Object parse(String json, Class cls) {
        Object result = json;
        try {
            result = JSON.parseObject(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
