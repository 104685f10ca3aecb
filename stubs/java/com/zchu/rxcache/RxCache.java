package com.zchu.rxcache;

import com.google.gson.Gson;
import com.zchu.rxcache.data.CacheResult;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * Stand-in for RxCache (com.zchu, not served by any registry here): values kept as Gson JSON (the
 * cached beans are not Serializable) in memory and as one file per key in a directory. load emits
 * on the subscribing thread, from memory or else from disk, and signals an error for a missing key;
 * save writes when subscribed.
 */
public class RxCache {

    private final Gson gson = new Gson();
    private final Map<String, String> memory = new ConcurrentHashMap<>();
    private final File dir;

    public RxCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public <T> Observable<CacheResult<T>> load(final String key, final Class<T> type) {
        return Observable.fromCallable(() -> {
            String json = memory.get(key);
            if (json == null) {
                File file = file(key);
                if (!file.exists()) {
                    throw new NoSuchElementException("no cache for key " + key);
                }
                byte[] bytes = new byte[(int) file.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(bytes);
                }
                json = new String(bytes, "UTF-8");
                memory.put(key, json);
            }
            return new CacheResult<>(gson.fromJson(json, type));
        });
    }

    public <T> Observable<Boolean> save(final String key, final T value, CacheTarget target) {
        return Observable.fromCallable(() -> {
            String json = gson.toJson(value);
            memory.put(key, json);
            File file = file(key);
            File tmp = new File(dir, file.getName() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(json.getBytes("UTF-8"));
            }
            return tmp.renameTo(file);
        });
    }

    private File file(String key) throws IOException {
        return new File(dir, URLEncoder.encode(key, "UTF-8"));
    }
}
