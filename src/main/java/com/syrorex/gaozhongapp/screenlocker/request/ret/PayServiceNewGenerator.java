/*
 * Returns Retrofit services bound to the "pay" base address of ServiceFactory.baseUrl. Each
 * createService call builds its own OkHttp client, so keep and reuse the service. Timeouts are 15
 * seconds unless given.
 */
package com.syrorex.gaozhongapp.screenlocker.request.ret;

/**
 * Services of PayBaseApi, the payment back end.
 */
public class PayServiceNewGenerator {

    private static String baseUrl() {
        return ServiceFactory.baseUrl("pay", "https://pay.example/api/");
    }

    public static <S> S createService(Class<S> serviceClass) {
        return ServiceFactory.create(baseUrl(), serviceClass, ServiceFactory.DEFAULT_TIMEOUT_SECONDS,
                ServiceFactory.DEFAULT_TIMEOUT_SECONDS, ServiceFactory.DEFAULT_TIMEOUT_SECONDS);
    }

    public static <S> S createService(Class<S> serviceClass, int connectTimeout, int readTimeout, int writeTimeout) {
        return ServiceFactory.create(baseUrl(), serviceClass, connectTimeout, readTimeout, writeTimeout);
    }
}
