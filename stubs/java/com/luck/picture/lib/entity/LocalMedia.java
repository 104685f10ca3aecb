package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Stand-in for PictureSelector 2.x's LocalMedia: one picked medium, its original path (or
 * content URI), the path of its copy in the picker's cache (the "compressed" file that is
 * uploaded) and its kind (PictureMimeType).
 */
public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;
    private int pictureType;

    public LocalMedia() {
    }

    public LocalMedia(String path, String compressPath, int pictureType) {
        this.path = path;
        this.compressPath = compressPath;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }
}
