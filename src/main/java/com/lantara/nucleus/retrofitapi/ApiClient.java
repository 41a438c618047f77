package com.lantara.nucleus.retrofitapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for AuthApiHelper. The server address is the system property
 * "nucleus.api.url" (default: this machine). The context is not used and may be null.
 */
public class ApiClient {

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static String getBaseUrl() {
        return System.getProperty("nucleus.api.url", "http://127.0.0.1:8085/");
    }

    public static synchronized Retrofit getClient(Context context) {
        String baseUrl = getBaseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers reach the screens on the main thread, as Retrofit does on a device
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
