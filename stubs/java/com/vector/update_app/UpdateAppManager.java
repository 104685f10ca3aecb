package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for update_app's UpdateAppManager (not served here): asks the update address through
 * the app's HttpManager, lets the app's UpdateCallback parse the reply, shows a dialog for a newer
 * version and downloads it through the same HttpManager. Installing the apk is the phone's
 * installer (a host), reached with the view intent of the apk.
 */
public class UpdateAppManager {

    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final boolean post;
    private final Map<String, String> params;
    private final String targetPath;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        post = builder.post;
        params = builder.params;
        targetPath = TextUtils.isEmpty(builder.targetPath) ? activity.getCacheDir().getAbsolutePath() : builder.targetPath;
    }

    /** Asks for the newest version; the callback hears the reply on the main thread. */
    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        final Handler main = new Handler(Looper.getMainLooper());
        HttpManager.Callback reply = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                main.post(() -> {
                    callback.onAfter();
                    UpdateAppBean bean;
                    try {
                        bean = callback.parseJson(result);
                    } catch (RuntimeException e) {
                        callback.noNewApp(String.valueOf(e));
                        return;
                    }
                    if (bean != null && bean.isUpdate()) {
                        bean.setTargetPath(targetPath);
                        bean.setHttpManager(httpManager);
                        callback.hasNewApp(bean, UpdateAppManager.this);
                    } else {
                        callback.noNewApp("没有新版本");
                    }
                });
            }

            @Override
            public void onError(final String error) {
                main.post(() -> {
                    callback.onAfter();
                    callback.noNewApp(error);
                });
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, params, reply);
        } else {
            httpManager.asyncGet(updateUrl, params, reply);
        }
    }

    /** The dialog of a newer version: its number and log, update (and, unless forced, later). */
    void showDialog(final UpdateAppBean bean) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + bean.getNewVersion() + "版本？")
                .setMessage(bean.getUpdateLog())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("升级", (d, which) -> download(activity, bean, null));
        if (!bean.isConstraint()) {
            dialog.setNegativeButton("以后再说", null);
        }
        dialog.show();
    }

    /** Downloads the bean's apk into its target path; the callback (may be null) hears of it. */
    public static void download(final Context context, UpdateAppBean bean, final DownloadService.DownloadCallback callback) {
        if (TextUtils.isEmpty(bean.getTargetPath())) {
            bean.setTargetPath(context.getCacheDir().getAbsolutePath());
        }
        DownloadService.download(bean, callback != null ? callback : new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void setMax(long total) {
            }

            @Override
            public boolean onFinish(File file) {
                return true;
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return true;
            }

            @Override
            public void onError(String msg) {
            }
        }, apk -> {
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(install);
            } catch (ActivityNotFoundException e) {
                // no installer on this phone
            }
        });
    }

    /** The settings of one check. */
    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private Map<String, String> params = new HashMap<>();
        private String targetPath;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /** The dialog's top picture: this stand-in's plain dialog has none. */
        public Builder setTopPic(int topPic) {
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        /** The download shows no notification: the app shows its own progress. */
        public Builder dismissNotificationProgress() {
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
