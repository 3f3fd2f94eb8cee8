/*
 * Static helpers that load an image URL into an ImageView with Glide and differ only in
 * transformations and in what is shown while loading, for a null URL or on failure. Each starts a
 * request from the given context, loads the URL, and applies its options. All but the last then
 * load into the view. loadBackgroundImage uses its own target and sets the drawable itself.
 */
package com.selririx.myapplication.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.lc.liankangapp.R
import com.lc.liankangapp.utils.DisplayUtils

open class GlideUtils {
    companion object {
        //處理圓角圖形
        fun loadFilletImage(
            context: Context,
            url: String?,
            view: ImageView,
            width: Int = Target.SIZE_ORIGINAL,
            height: Int = Target.SIZE_ORIGINAL
        ) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
            // image, with a radius of 5dp converted to pixels. The default width and height of
            // SIZE_ORIGINAL decode at the image's own size rather than a fixed override.
            val glideRequestOptions = RequestOptions()
                .transform(
                    CenterCrop(),
                    RoundedCorners(DisplayUtils.dp2px(5f))
                )
                .override(
                    width,
                    height
                )
            Glide.with(context)
                .load(url)
                .apply(glideRequestOptions)
                .into(view)
        }

        //處理圓形圖形
        fun loadCircularCImage(
            context: Context,
            url: String?,
            view: ImageView
        ) {
            // The placeholder shows while loading and the fallback shows when url is null. Both
            // use the same mipmap.
            Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.mipmap.ic_image_normal)
                .fallback(R.mipmap.ic_image_normal)
                .into(view)
        }

        //處理普通圖形
        fun loadImage(
            context: Context,
            url: String?,
            view: ImageView
        ) {
            Glide.with(context)
                .load(url)
                .into(view)
        }

        //處理普通圖形
        fun loadNormalImage(
            context: Context,
            url: String?,
            view: ImageView,
            drawableId: Int
        ) {
            // The same drawable is given for loading, a null URL and a failed load, so every state
            // other than success shows drawableId.
            Glide.with(context)
                .load(url)
                .placeholder(drawableId)
                .fallback(drawableId)
                .error(drawableId)
                .into(view)
        }

        //動態背景
        fun loadBackgroundImage(
            context: Context,
            url: String?,
            view: ImageView
        ) {
            // A custom target replaces into(view), so the request is not sized to the view's
            // bounds and no scale-type transformation is added. The drawable is set only once the
            // resource is ready.
            val target: SimpleTarget<Drawable> = object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: com.bumptech.glide.request.transition.Transition<in Drawable>?
                ) {
                    view.setImageDrawable(resource)//view為要更換顯示的ImageView
                }
            }
            Glide.with(context).load(url).into(target)
        }
    }
}
