package com.evtaria.cjdzbreading.common.http;

import com.evtaria.cjdzbreading.App;
import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.utils.SpUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's server. The address is the "api_host" setting, whose default is the
 * api_host string resource; the client is rebuilt when the setting changes.
 */
public class ApiClient {
    private static ApiClient sInstance;
    private final String host;
    private final Retrofit retrofit;

    private ApiClient(String host) {
        this.host = host;
        retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized ApiClient getInstance() {
        String host = SpUtils.getString("api_host", App.getContext().getString(R.string.api_host));
        if (sInstance == null || !sInstance.host.equals(host)) {
            sInstance = new ApiClient(host);
        }
        return sInstance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
