/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, 2.x API).
 * Only the members the app calls.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** One item may be picked. */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
