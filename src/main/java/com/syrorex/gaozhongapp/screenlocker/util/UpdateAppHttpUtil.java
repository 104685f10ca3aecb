/*
 * Implements the update library's HttpManager over one lazily built, shared OkHttpClient whose
 * timeouts come from ServiceFactory. Each call passes its address through serverUrl first.
 * asyncGet and asyncPost hand the request to enqueue, which turns OkHttp's outcome into one
 * onResponse or onError on the library's callback. download streams the body to path/fileName and
 * reports progress when the length is known. Callbacks after enqueue run on OkHttp's background
 * threads.
 */
package com.syrorex.gaozhongapp.screenlocker.util;

import android.support.annotation.NonNull;

import com.syrorex.gaozhongapp.screenlocker.request.ret.ServiceFactory;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The update library's network: get, post and download over OkHttp. The update server's own
 * addresses go to the one server setting (ServiceFactory, prefix "update").
 */
public class UpdateAppHttpUtil implements HttpManager {

    /**
     * Matches only at the start of a URL, over http or https and either host spelling, up to and
     * including api/, so m.group() is exactly the prefix to replace.
     */
    private static final Pattern UPDATE_HOST = Pattern.compile("^https?://updates?\\.example/api/");
    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(ServiceFactory.DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(ServiceFactory.DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** The address of a call: the update server's under the server setting, others as given. */
    static String serverUrl(String url) {
        Matcher m = UPDATE_HOST.matcher(url);
        // The matched prefix and the key "update" go to ServiceFactory.baseUrl. The text after
        // m.end() is appended unchanged, so only the scheme, host and api/ part can differ.
        if (m.find()) {
            return ServiceFactory.baseUrl("update", m.group()) + url.substring(m.end());
        }
        return url;
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException for a malformed address, before anything is
        // queued.
        HttpUrl.Builder builder = HttpUrl.get(serverUrl(url)).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        enqueue(new Request.Builder().url(serverUrl(url)).post(body.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callBack.onError(String.valueOf(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // try-with-resources closes the body on every path, which OkHttp needs to release
                // the connection; body.string() reads the whole reply into memory.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        callBack.onResponse(body.string());
                    } else {
                        // A non-2xx reply reaches onError with only the status code, for example
                        // "HTTP 404"; the reply body is not passed on.
                        callBack.onError("HTTP " + response.code());
                    }
                }
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull final String path, @NonNull final String fileName, @NonNull final FileCallback callback) {
        // onBefore runs on the calling thread before the request is queued.
        callback.onBefore();
        client().newCall(new Request.Builder().url(serverUrl(url)).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onError(String.valueOf(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File dir = new File(path);
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onError("HTTP " + response.code());
                        return;
                    }
                    dir.mkdirs();
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported. With 1,000,000 bytes in total and 8,192 read, progress is
                    // 0.008192.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    }
                    // Reached only after both streams have closed, so the file is fully written
                    // when onResponse gets it.
                    callback.onResponse(file);
                } catch (IOException e) {
                    // A failure creating, reading or writing the file ends in onError instead of
                    // onResponse.
                    callback.onError(String.valueOf(e));
                }
            }
        });
    }
}
