/*
 * Glide bitmap transformation that center-crops to the requested size, then draws the crop through
 * a BitmapShader into a rounded rectangle. The corners are left transparent. The radius is given
 * in dp and converted with the system display density. equals, hashCode and updateDiskCacheKey
 * depend only on the class and the radius, so transforms with the same radius share cached
 * results.
 */
package com.base.app.common.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先居中裁剪到目标尺寸，再切圆角。
 * The crop is done here because RequestOptions.transform(..) replaces an earlier centerCrop().
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.base.app.common.utils.glide.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /** 圆角半径（dp） */
    private final int radius;

    public GlideRoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // pool.get, unlike getDirty, returns a cleared bitmap, so the area outside the rounded
        // rectangle stays transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For example, radius 8 on a density 3.0 screen gives 24 px.
        float radiusPx = radius * Resources.getSystem().getDisplayMetrics().density;
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0f, 0f, width, height), radiusPx, radiusPx, paint);
        // Detaching drops the canvas's reference to result before the bitmap is handed back to
        // Glide.
        canvas.setBitmap(null);
        if (source != toTransform) {
            // The cropped copy is no longer needed; Glide handles toTransform itself.
            pool.put(source);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as 4 big-endian bytes, so different radii give different disk
        // cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }
}
