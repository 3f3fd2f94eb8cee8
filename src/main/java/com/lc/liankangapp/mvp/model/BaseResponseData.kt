package com.lc.liankangapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

open class BaseResponseData() : Parcelable{
    var retcode = 1
    var errmsg:String? = null

    companion object CREATOR : Parcelable.Creator<BaseResponseData> {
        override fun createFromParcel(parcel: Parcel): BaseResponseData? {
            // Only a marker int is read. 0 restores null; anything else gives a fresh instance
            // with retcode 1 and null errmsg.
            return if (parcel.readInt() == 0) null else BaseResponseData()
        }

        override fun newArray(size: Int): Array<out BaseResponseData?>? {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // Writes just the marker that createFromParcel checks.
        parcel.writeInt(1)
    }

}
