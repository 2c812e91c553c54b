package com.evtaria.cjdzbreading.common.http;

/**
 * The server's envelope, {"code":"200","message":"…","data":…}; any other code is an error with its message.
 */
public class BaseResponse<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
