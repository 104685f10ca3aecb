package com.vector.update_app;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for update_app's HttpManager (com.vector update_app is not served by any registry
 * here): the network the update check and the download go through, given by the app.
 */
public interface HttpManager extends Serializable {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    /** The reply of a get or post. */
    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    /** The progress and end of a download. */
    interface FileCallback {
        void onBefore();

        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
