package com.vallaria.framework.http.okhttp.builder;

import com.vallaria.framework.http.okhttp.request.RequestCall;

import java.util.Map;

/**
 * The parts every request has: address and headers. Setters return the concrete builder.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Map<String, String> headers;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public abstract RequestCall build();
}
