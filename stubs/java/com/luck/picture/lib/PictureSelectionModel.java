package com.luck.picture.lib;

import android.app.Activity;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x's selection builder. The phone's picker has no theme, span,
 * camera, zoom, crop or compression-size settings: those calls are kept as given and unused. What
 * it honours: the media kind, the maximum count, the media picked before and the file suffix
 * of copies that have none.
 */
public class PictureSelectionModel {

    final Activity activity;
    final int chooseMode;
    int maxSelectNum = 9;
    int selectionMode = PictureConfig.MULTIPLE;
    String imageFormat = ".png";
    List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        if (selectionMode == PictureConfig.SINGLE) {
            maxSelectNum = 1;
        }
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        this.imageFormat = suffix;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia);
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.pick(this, requestCode);
    }

    /** Shows the medium at position in the phone's viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        PictureSelector.view(activity, media.getCompressPath() != null ? media.getCompressPath() : media.getPath(), "image/*");
    }
}
