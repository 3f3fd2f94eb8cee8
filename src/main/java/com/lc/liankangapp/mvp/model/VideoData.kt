package com.lc.liankangapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

class VideoData() : BaseResponseData(),Parcelable {
    var data :PathData? = null

    companion object CREATOR : Parcelable.Creator<VideoData> {
        override fun createFromParcel(parcel: Parcel): VideoData? {
            // A 0 marker restores null; otherwise a fresh VideoData whose data is null.
            return if (parcel.readInt() == 0) null else VideoData()
        }

        override fun newArray(size: Int): Array<out VideoData?>? {
            return arrayOfNulls(size)
        }
    }



    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(1)
    }

    /**
     * Declared inner, so every PathData holds a reference to its VideoData.
     */
    inner class PathData {
        val xxx_api_auth:String? = null
        val httpurl_preview:String? = null
        var httpurl:String? = null
    }
}
