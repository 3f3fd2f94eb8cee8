/*
 * Extends the base response with optional path data and restores it from a Parcel. The stream
 * holds the base marker, retcode and errmsg written by super.writeToParcel, then a 0/1 flag for
 * data and, when the flag is 1, three strings; createFromParcel reads them back in that same
 * order.
 */
package com.lc.liankangapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

class VideoData() : BaseResponseData(),Parcelable {
    var data :PathData? = null

    companion object CREATOR : Parcelable.Creator<VideoData> {
        override fun createFromParcel(parcel: Parcel): VideoData? {
            // A 0 marker restores null; otherwise the retcode, errmsg and path data that follow it.
            return if (parcel.readInt() == 0) null else VideoData().apply {
                retcode = parcel.readInt()
                errmsg = parcel.readString()
                // A 0 flag leaves data null, so a missing path comes back as null after the round
                // trip.
                if (parcel.readInt() != 0) data = PathData().apply {
                    xxx_api_auth = parcel.readString()
                    httpurl_preview = parcel.readString()
                    httpurl = parcel.readString()
                }
            }
        }

        override fun newArray(size: Int): Array<out VideoData?>? {
            return arrayOfNulls(size)
        }
    }



    override fun writeToParcel(parcel: Parcel, p1: Int) {
        super.writeToParcel(parcel, p1)
        parcel.writeInt(if (data == null) 0 else 1)
        data?.run {
            parcel.writeString(xxx_api_auth)
            parcel.writeString(httpurl_preview)
            parcel.writeString(httpurl)
        }
    }

    inner class PathData {
        var xxx_api_auth:String? = null
        var httpurl_preview:String? = null
        var httpurl:String? = null
    }
}
