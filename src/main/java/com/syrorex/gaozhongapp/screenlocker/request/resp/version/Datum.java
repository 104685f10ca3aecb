/*
 * Gson model for one entry of the version-check response. Each field is filled from the JSON key
 * named in its SerializedName annotation and read back through plain getters and setters, and
 * toString serves for logging.
 */
package com.syrorex.gaozhongapp.screenlocker.request.resp.version;

import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * The annotation is what ties the m-prefixed field to the JSON key; without it Gson would look
     * for a key literally named mApkfileurl and leave the field null.
     */
    @SerializedName("apkfileurl")
    private String  mApkfileurl;
    @SerializedName("constraint")
    private Boolean mConstraint;
    @SerializedName("targetsize")
    private String  mTargetsize;
    @SerializedName("update")
    private String  mUpdate;
    @SerializedName("updateContent")
    private String  mUpdateContent;
    @SerializedName("versions")
    private String  mVersions;

    /**
     * Prints every field, with null ones shown as the word null.
     */
    @Override
    public String toString() {
        return "Datum{" +
                "mApkfileurl='" + mApkfileurl + '\'' +
                ", mConstraint=" + mConstraint +
                ", mTargetsize='" + mTargetsize + '\'' +
                ", mUpdate='" + mUpdate + '\'' +
                ", mUpdateContent='" + mUpdateContent + '\'' +
                ", mVersions='" + mVersions + '\'' +
                '}';
    }

    public String getApkfileurl() {
        return mApkfileurl;
    }

    public void setApkfileurl(String apkfileurl) {
        mApkfileurl = apkfileurl;
    }

    public Boolean getConstraint() {
        return mConstraint;
    }

    public void setConstraint(Boolean constraint) {
        mConstraint = constraint;
    }

    public String getTargetsize() {
        return mTargetsize;
    }

    public void setTargetsize(String targetsize) {
        mTargetsize = targetsize;
    }

    public String getUpdate() {
        return mUpdate;
    }

    public void setUpdate(String update) {
        mUpdate = update;
    }

    public String getUpdateContent() {
        return mUpdateContent;
    }

    public void setUpdateContent(String updateContent) {
        mUpdateContent = updateContent;
    }

    public String getVersions() {
        return mVersions;
    }

    public void setVersions(String versions) {
        mVersions = versions;
    }

}
