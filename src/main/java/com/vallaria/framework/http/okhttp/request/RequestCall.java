package com.vallaria.framework.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.vallaria.framework.http.okhttp.OkHttpUtils;
import com.vallaria.framework.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request. execute sends it on OkHttp's threads and answers the callback on the main
 * thread; an HTTP status other than 2xx is an error.
 */
public class RequestCall {
    /** Requests carry no id of their own; callbacks get this one. */
    private static final int ID = 0;
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler delivery = new Handler(Looper.getMainLooper());
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                delivery.post(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code: " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    delivery.post(() -> callback.onResponse(result, ID));
                } catch (final Exception e) {
                    delivery.post(() -> callback.onError(call, e, ID));
                } finally {
                    response.close();
                }
            }
        });
    }
}
