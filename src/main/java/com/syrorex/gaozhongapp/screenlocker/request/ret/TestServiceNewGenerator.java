/*
 * Creates Retrofit services for the base address under the "test" prefix. The address is resolved
 * again on every call, so a change to the server property affects only services built afterward.
 * Timeouts default to 15 seconds each.
 */
package com.syrorex.gaozhongapp.screenlocker.request.ret;

/**
 * Services of TestBaseApi, the test copy of the account endpoints.
 */
public class TestServiceNewGenerator {

    private static String baseUrl() {
        return ServiceFactory.baseUrl("test", "https://test.example/api/");
    }

    public static <S> S createService(Class<S> serviceClass) {
        return ServiceFactory.create(baseUrl(), serviceClass, ServiceFactory.DEFAULT_TIMEOUT_SECONDS,
                ServiceFactory.DEFAULT_TIMEOUT_SECONDS, ServiceFactory.DEFAULT_TIMEOUT_SECONDS);
    }

    public static <S> S createService(Class<S> serviceClass, int connectTimeout, int readTimeout, int writeTimeout) {
        return ServiceFactory.create(baseUrl(), serviceClass, connectTimeout, readTimeout, writeTimeout);
    }
}
