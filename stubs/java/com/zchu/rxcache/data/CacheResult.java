package com.zchu.rxcache.data;

import io.reactivex.functions.Function;

/**
 * Stand-in for RxCache's load result (com.zchu RxCache is not served by any registry here): the
 * loaded value, and MapFunc to map a result to its value.
 */
public class CacheResult<T> {

    private final T data;

    public CacheResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public static class MapFunc<T> implements Function<CacheResult<T>, T> {
        @Override
        public T apply(CacheResult<T> result) {
            return result.getData();
        }
    }
}
