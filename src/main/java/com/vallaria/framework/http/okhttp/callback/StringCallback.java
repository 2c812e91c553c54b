package com.vallaria.framework.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Answers with the response body as text.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
