package com.syrorex.gaozhongapp.screenlocker.request.ret;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services of the generators. Every base address comes from one setting: the
 * system property {@value #SERVER_PROPERTY} (for example "http://127.0.0.1:8080"), under which each
 * API has its own path prefix; unset, each API uses its own host.
 */
public final class ServiceFactory {

    public static final String SERVER_PROPERTY = "screenlocker.server";
    public static final int DEFAULT_TIMEOUT_SECONDS = 15;

    private ServiceFactory() {
    }

    /** The base address of one API: its default host, or the set server under the given prefix. */
    public static String baseUrl(String prefix, String defaultUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return defaultUrl;
        }
        return (server.endsWith("/") ? server : server + "/") + prefix + "/";
    }

    public static <S> S create(String baseUrl, Class<S> serviceClass, int connectTimeout, int readTimeout, int writeTimeout) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
