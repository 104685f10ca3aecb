/*
 * Creates Retrofit services of the given interface against the base address that
 * ServiceFactory.baseUrl resolves under the "update" prefix. Both overloads pass that address to
 * ServiceFactory.create; the one-argument form applies the default 15 seconds to the connect, read
 * and write timeouts.
 */
package com.syrorex.gaozhongapp.screenlocker.request;

import com.syrorex.gaozhongapp.screenlocker.request.ret.ServiceFactory;

/**
 * Services of BaseUpdateApi, the version check.
 */
public class UpdateHttpsServiceGenerator {

    private static String baseUrl() {
        return ServiceFactory.baseUrl("update", "https://update.example/api/");
    }

    public static <S> S createService(Class<S> serviceClass) {
        return ServiceFactory.create(baseUrl(), serviceClass, ServiceFactory.DEFAULT_TIMEOUT_SECONDS,
                ServiceFactory.DEFAULT_TIMEOUT_SECONDS, ServiceFactory.DEFAULT_TIMEOUT_SECONDS);
    }

    public static <S> S createService(Class<S> serviceClass, int connectTimeout, int readTimeout, int writeTimeout) {
        return ServiceFactory.create(baseUrl(), serviceClass, connectTimeout, readTimeout, writeTimeout);
    }
}
