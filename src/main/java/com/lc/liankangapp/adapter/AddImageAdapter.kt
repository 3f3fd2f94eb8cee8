/*
 * Manages a grid of picked image paths in which an empty-string entry is the "add image" tile,
 * drawn with the add icon and no delete button. convert sizes each tile, loads either the image or
 * the add icon with rounded corners, and wires two clicks. A tile click is passed to the
 * ImgOnClickCallBack along with flg. A delete click removes the entry and then puts back a
 * trailing empty tile when the list is below maxCount.
 */
package com.lc.liankangapp.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.base.app.common.base.BaseRcvAdapter
import com.base.app.common.base.BaseViewHolder
import com.base.app.common.utils.ScreenUtil
import com.base.app.common.utils.glide.GlideRoundTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lc.liankangapp.R

/**
 * flg is handed back unchanged in every callback, so one callback can serve several adapters and
 * tell them apart.
 */
class AddImageAdapter(context: Context, layoutId: Int, mList: List<String>?, var flg: Int, var maxCount: Int, var call: ImgOnClickCallBack) :
    BaseRcvAdapter<String>(context, layoutId, mList) {
    var mData: MutableList<String> = ArrayList()

    init {
        if (mList != null) {
            mData.addAll(mList)
        }
    }

    override fun convert(holder: BaseViewHolder, position: Int, item: String?) {
        val iv_error_img = holder.getView<ImageView>(R.id.iv_error_img)
        val iv_img_del = holder.getView<ImageView>(R.id.iv_img_del)
        val options = RequestOptions().centerCrop().transform(GlideRoundTransform(20))
        // Gives roughly three tiles per row, with 38 px taken off each for spacing; on a 1080 px
        // wide screen, 1080 / 3 - 38 = 322.
        val width: Int = ScreenUtil.getScreenWidth(mContext) / 3 - 38

        val lp = iv_error_img.layoutParams
        lp.height = width
        iv_error_img.layoutParams = lp

        if ("" != item) {
            Glide.with(mContext).load(item).apply(options).into(iv_error_img)
            iv_img_del.visibility = View.VISIBLE
        } else {
            Glide.with(mContext).load(R.mipmap.ic_add_image).override(width, width).apply(options).into(iv_error_img)
            iv_img_del.visibility = View.GONE
        }

        iv_error_img.setOnClickListener {
            // adapterPosition is read when the click happens, because positions shift after
            // earlier deletions.
            call.callBack(flg, item, holder.adapterPosition)
        }

        iv_img_del.setOnClickListener {
            remove(holder.adapterPosition)
            // Keeps the grid from going empty: removing the last real image leaves a single add
            // tile.
            if (itemCount == 0) {
                add("")
            } else {
                if (itemCount != maxCount) {
                    // Only one add tile is appended. With maxCount 3 and [a, b, c], deleting b
                    // gives [a, c], then [a, c, ""]. With [a, ""], deleting a leaves [""]
                    // unchanged.
                    if ("" != getItemData(itemCount - 1)) {
                        add("")
                    }
                }
            }
        }
    }

    /**
     * Receives tile clicks, including clicks on the empty add tile, with that tile's current
     * adapter position.
     */
    interface ImgOnClickCallBack {
        fun callBack(flg: Int, item: String?, postion: Int)
    }

}
