package com.example.xcs_android_med.utils;

import com.example.xcs_android_med.bases.BaseApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app: Gson replies, RxJava2 calls, the backend base URL.
 */
public class RetrofitManager {
    private static class Inner {
        private static final RetrofitManager instance = new RetrofitManager();
    }

    private final Retrofit retrofit;

    private RetrofitManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseApplication.url("https://api.medapp.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        return Inner.instance;
    }

    public <T> T createRs(Class<T> service) {
        return retrofit.create(service);
    }
}
