/*
 * Wraps an Android Bundle in a chainable builder: each put returns this, so calls can be strung
 * together. build and getBundle both hand back the wrapped Bundle itself.
 */
package com.syrorex.gaozhongapp.screenlocker.router.config;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class MyBundle {

    private Bundle bundle = new Bundle();

    public MyBundle put(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public MyBundle put(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public MyBundle put(String key, String value) {
        // Empty or null strings are skipped, which leaves the key absent instead of storing an
        // empty value, so readers get null or their own default.
        if (TextUtils.isEmpty(value)) {
            return this;
        }
        bundle.putString(key, value);
        return this;
    }

    public MyBundle put(String key, Serializable value) {
        // A null value here, and in the Parcelable and array overloads, is dropped the same way.
        if (value == null) {
            return this;
        }
        bundle.putSerializable(key, value);
        return this;
    }

    public MyBundle put(String key, Parcelable value) {
        if (value == null) {
            return this;
        }
        bundle.putParcelable(key, value);
        return this;
    }

    public MyBundle put(String key, String[] value) {
        if (value == null) {
            return this;
        }
        bundle.putStringArray(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Replaces the target, so puts made afterward go into the new Bundle, not the one returned
     * earlier.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
