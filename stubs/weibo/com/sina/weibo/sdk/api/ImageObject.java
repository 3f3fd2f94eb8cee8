/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, 4.x API). Only the members the app calls.
 * There is no Weibo service here: authorisation answers with this install's stand-in account, and
 * sharing never succeeds.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    private Bitmap mImage;

    public void setImageObject(Bitmap bitmap) {
        mImage = bitmap;
    }
}
