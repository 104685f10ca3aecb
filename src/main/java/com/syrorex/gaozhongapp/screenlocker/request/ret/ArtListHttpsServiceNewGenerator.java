/*
 * Each call builds a new Retrofit service through ServiceFactory and reads the base address again,
 * so setting the server property later still redirects services made after that.
 */
package com.syrorex.gaozhongapp.screenlocker.request.ret;

/**
 * Services of ArtListApi, the discover page's articles.
 */
public class ArtListHttpsServiceNewGenerator {

    private static String baseUrl() {
        return ServiceFactory.baseUrl("artlist", "https://artlist.example/api/");
    }

    public static <S> S createService(Class<S> serviceClass) {
        return ServiceFactory.create(baseUrl(), serviceClass, ServiceFactory.DEFAULT_TIMEOUT_SECONDS,
                ServiceFactory.DEFAULT_TIMEOUT_SECONDS, ServiceFactory.DEFAULT_TIMEOUT_SECONDS);
    }

    public static <S> S createService(Class<S> serviceClass, int connectTimeout, int readTimeout, int writeTimeout) {
        return ServiceFactory.create(baseUrl(), serviceClass, connectTimeout, readTimeout, writeTimeout);
    }
}
