/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, 2.x API).
 * Only the members the app calls.
 */
package com.luck.picture.lib.entity;

/**
 * One picked item; its path is the item's URI as a string.
 */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
