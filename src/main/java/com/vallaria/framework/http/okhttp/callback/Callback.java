package com.vallaria.framework.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The answer of a request: the body is parsed on OkHttp's thread, onError and onResponse run on
 * the main thread.
 */
public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
