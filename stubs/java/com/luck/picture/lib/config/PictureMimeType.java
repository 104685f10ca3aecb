package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.x's PictureMimeType: the kinds of media a gallery offers and a
 * media's kind (1 picture, 2 video, 3 audio).
 */
public final class PictureMimeType {

    public static final int ALL = 0;
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return ALL;
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }

    public static int ofAudio() {
        return AUDIO;
    }

    /** The kind of a media type: 2 for video, 3 for audio, 1 (picture) for anything else. */
    public static int pictureToVideo(int pictureType) {
        return pictureType == VIDEO || pictureType == AUDIO ? pictureType : IMAGE;
    }

    /** The media kind of a MIME type such as "image/png". */
    public static int ofMimeType(String mimeType) {
        if (mimeType != null && mimeType.startsWith("video")) {
            return VIDEO;
        }
        if (mimeType != null && mimeType.startsWith("audio")) {
            return AUDIO;
        }
        return IMAGE;
    }

    /** The intent type the phone's picker is asked for. */
    public static String intentType(int chooseMode) {
        switch (chooseMode) {
            case IMAGE:
                return "image/*";
            case VIDEO:
                return "video/*";
            case AUDIO:
                return "audio/*";
            default:
                return "*/*";
        }
    }
}
