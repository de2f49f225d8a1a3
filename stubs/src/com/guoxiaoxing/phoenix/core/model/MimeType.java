// Stand-in for the Phoenix picker's MimeType: the kinds of media a picker shows. Not the vendor's code.
package com.guoxiaoxing.phoenix.core.model;

public final class MimeType {
    private static final int IMAGE = 1;
    private static final int VIDEO = 2;
    private static final int AUDIO = 3;

    private MimeType() {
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

    /** The MIME pattern a system picker filters by (used by the stand-in's PhoenixOption). */
    public static String pattern(int fileType) {
        switch (fileType) {
            case VIDEO:
                return "video/*";
            case AUDIO:
                return "audio/*";
            default:
                return "image/*";
        }
    }
}
