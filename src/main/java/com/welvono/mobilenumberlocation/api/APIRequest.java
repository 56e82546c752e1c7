package com.welvono.mobilenumberlocation.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIRequest {
    /**
     * The tracker API server: the stand-in in stubs/ listens here by default.
     */
    public static String BASE_URL = "http://localhost:8080/";

    /**
     * Callbacks run on the main thread, as the screens update their views from them.
     */
    public static Retrofit ApiClientGetMobileNumberTracker() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
