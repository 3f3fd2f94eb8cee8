/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, 2.x API).
 * Only the members the app calls.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final int TYPE_VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }
}
