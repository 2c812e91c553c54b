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
        // Stays null if parsing throws, because the exception is printed and swallowed; callers
        // must check for null.
        T t = null;
        try {
            t = JSON.parseObject(jsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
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
        JSONObject obj = null;
        try {
            obj = JSON.parseObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public Object parse(String json) {
        // Starts as the raw input, so a string that fails to parse is returned unchanged instead
        // of null.
        Object rtnobj = json;
        try {
            rtnobj = JSON.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtnobj;
    }

    public Object parse(String json, Class cls) {
        // On failure this returns the input String rather than an instance of cls, so callers must
        // check the type before casting.
        Object rtnobj = json;
        try {
            rtnobj = JSON.parseObject(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtnobj;
    }
}
