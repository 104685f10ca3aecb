package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x (served here only as an AndroidX build). The gallery is the
 * phone's own (a host): forResult asks the system picker (ACTION_GET_CONTENT) for the media, and
 * its answer, handed to the caller's onActivityResult, becomes the LocalMedia list through
 * obtainMultipleResult: the media picked before, then each picked one copied into the picker's
 * cache folder (its "compressed" file), up to maxSelectNum. Previews open the phone's viewer.
 */
public class PictureSelector {

    /** The selection waiting for the picker's answer. */
    private static PictureSelectionModel pending;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode);
    }

    public PictureSelectionModel themeStyle(int themeStyle) {
        return new PictureSelectionModel(activity, PictureMimeType.ofImage()).theme(themeStyle);
    }

    public void externalPictureVideo(String path) {
        view(activity, path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(activity, path, "audio/*");
    }

    static void view(Activity activity, String path, String type) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // no viewer on the phone, or a file link it may not be handed
        }
    }

    static void pick(PictureSelectionModel model, int requestCode) {
        pending = model;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(PictureMimeType.intentType(model.chooseMode))
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, model.maxSelectNum > 1);
        model.activity.startActivityForResult(intent, requestCode);
    }

    /** The selection after the picker answered with data (null or empty: nothing picked). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel model = pending;
        if (model == null) {
            return result;
        }
        result.addAll(model.selectionMedia);
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        Context context = model.activity.getApplicationContext();
        for (Uri uri : uris) {
            if (result.size() >= model.maxSelectNum) {
                break;
            }
            String type = context.getContentResolver().getType(uri);
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            result.add(new LocalMedia(path, copyToCache(context, uri, model.imageFormat),
                    PictureMimeType.ofMimeType(type)));
        }
        return result;
    }

    /** Copies the medium into the picker's cache folder; null when it cannot be read. */
    private static String copyToCache(Context context, Uri uri, String defaultSuffix) {
        String name = uri.getLastPathSegment();
        name = TextUtils.isEmpty(name) ? "media" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (!name.contains(".")) {
            name = name + defaultSuffix;
        }
        File out = new File(PictureFileUtils.getCacheDir(context), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
