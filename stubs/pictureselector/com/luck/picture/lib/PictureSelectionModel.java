/*
 * Stand-in for the PictureSelector library (com.luck.picture.lib, 2.x API).
 * Only the members the app calls.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;

/**
 * Options of one gallery request. forResult opens the system's video picker (video is the one
 * media type this stand-in defines); the picked item comes back to the activity's
 * onActivityResult under the given request code.
 */
public class PictureSelectionModel {

    private final Activity mActivity;
    private int mSelectionMode = PictureConfig.SINGLE;

    PictureSelectionModel(Activity activity) {
        mActivity = activity;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    /**
     * Quality of a recorded video; the system picker records nothing.
     */
    public PictureSelectionModel videoQuality(int videoQuality) {
        return this;
    }

    /**
     * Longest video listed; the system picker lists every video.
     */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        return this;
    }

    /**
     * Longest recording; the system picker records nothing.
     */
    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        return this;
    }

    /**
     * Drag-to-close of the preview frame; the system picker has its own preview.
     */
    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectionMode != PictureConfig.SINGLE);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
