package com.lc.liankangapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

open class BaseResponseData() : Parcelable{
    var retcode = 1
    var errmsg:String? = null

    companion object CREATOR : Parcelable.Creator<BaseResponseData> {
        override fun createFromParcel(parcel: Parcel): BaseResponseData? {
            // A marker int is read first. 0 restores null; anything else gives an instance
            // with the retcode and errmsg that follow the marker.
            return if (parcel.readInt() == 0) null else BaseResponseData().apply {
                retcode = parcel.readInt()
                errmsg = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<out BaseResponseData?>? {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // Writes the marker that createFromParcel checks, then retcode and errmsg.
        parcel.writeInt(1)
        parcel.writeInt(retcode)
        parcel.writeString(errmsg)
    }

}
