package com.zchu.rxcache;

/**
 * Stand-in for RxCache's cache target (com.zchu RxCache is not served by any registry here): the
 * one target the app saves to.
 */
public enum CacheTarget {
    MemoryAndDisk
}
