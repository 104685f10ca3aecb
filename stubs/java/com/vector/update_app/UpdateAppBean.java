/*
 * Every setter chains except setTargetPath and setHttpManager; UpdateAppManager calls those two
 * only on a bean whose isUpdate is true, before it passes the bean to hasNewApp, and download
 * fills an empty target path from the cache directory.
 */
package com.vector.update_app;

import java.io.Serializable;

/**
 * Stand-in for update_app's UpdateAppBean (not served here): what the app's parseJson makes of
 * the server's version reply, and where and how to download it.
 */
public class UpdateAppBean implements Serializable {

    private String update;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    private String targetSize;
    private boolean constraint;
    private String targetPath;
    private HttpManager httpManager;

    /** "Yes" when there is a newer version. */
    public boolean isUpdate() {
        return "Yes".equals(update);
    }

    public UpdateAppBean setUpdate(String update) {
        this.update = update;
        return this;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public UpdateAppBean setTargetSize(String targetSize) {
        this.targetSize = targetSize;
        return this;
    }

    /** A forced update: the dialog cannot be declined. */
    public boolean isConstraint() {
        return constraint;
    }

    public UpdateAppBean setConstraint(Boolean constraint) {
        this.constraint = constraint != null && constraint;
        return this;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public HttpManager getHttpManager() {
        return httpManager;
    }

    public void setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
    }
}
