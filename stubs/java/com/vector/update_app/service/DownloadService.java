package com.vector.update_app.service;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;

import java.io.File;

/**
 * Stand-in for update_app's download service (not served here): downloads the bean's apk through
 * its HttpManager into its target path and reports to the callback on the main thread.
 */
public class DownloadService {

    /** What the app hears of a download. */
    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void setMax(long total);

        /** The file is there; true to hand it to the installer. */
        boolean onFinish(File file);

        boolean onInstallAppAndAppOnForeground(File file);

        void onError(String msg);
    }

    private DownloadService() {
    }

    /** Downloads the apk; the installer gets the file when the callback's onFinish says so. */
    public static void download(final UpdateAppBean bean, final DownloadCallback callback, final Installer installer) {
        final Handler main = new Handler(Looper.getMainLooper());
        String url = bean.getApkFileUrl();
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (fileName.isEmpty() || !fileName.endsWith(".apk")) {
            fileName = "update.apk";
        }
        bean.getHttpManager().download(url, bean.getTargetPath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                main.post(callback::onStart);
            }

            @Override
            public void onProgress(final float progress, final long total) {
                main.post(() -> {
                    callback.setMax(total);
                    callback.onProgress(progress, total);
                });
            }

            @Override
            public void onResponse(final File file) {
                main.post(() -> {
                    if (callback.onFinish(file)) {
                        installer.install(file);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                main.post(() -> callback.onError(error));
            }
        });
    }

    /** Hands a downloaded apk to the phone's installer. */
    public interface Installer {
        void install(File apk);
    }
}
