/*
 * Holds the fields of one video entry and carries them through a Parcel as six strings in a fixed
 * order.
 */
package com.lc.liankangapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

class VideoInfoData (
    var vodid:String?,
    var title:String?,
    var coverpic:String?,
    var createtime:String?,
    var down_url:String?,
    var play_url:String?
):Parcelable{
    /**
     * Reads the six strings in the order writeToParcel writes them; a swap in either place would
     * put values into the wrong fields, and nulls come back as null since every field is nullable.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel!!.writeString(vodid)
        parcel!!.writeString(title)
        parcel!!.writeString(coverpic)
        parcel?.writeString(createtime)
        parcel?.writeString(down_url)
        parcel?.writeString(play_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoInfoData> {
        override fun createFromParcel(parcel: Parcel): VideoInfoData {
            return VideoInfoData(parcel)
        }

        override fun newArray(size: Int): Array<VideoInfoData?> {
            return arrayOfNulls(size)
        }
    }

}
