package com.vondear.rxui.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.vondear.rxtool.RxPhotoTool;

/**
 * Stand-in for RxUI's image source dialog (RxUI is not served by any registry here): a titled
 * sheet at the bottom offering the camera (RxPhotoTool.openCameraImage, result 5001), the gallery
 * (RxPhotoTool.openLocalImage, result 5002) or cancel.
 */
public class RxDialogChooseImage extends RxDialog {

    public enum LayoutType {
        TITLE
    }

    public RxDialogChooseImage(final Activity activity, LayoutType type) {
        super(activity);
        panel.addView(text("选择图片", 14, 0xFF999999));
        panel.addView(button("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPhotoTool.openCameraImage(activity);
                dismiss();
            }
        }));
        panel.addView(button("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPhotoTool.openLocalImage(activity);
                dismiss();
            }
        }));
        panel.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        }));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
