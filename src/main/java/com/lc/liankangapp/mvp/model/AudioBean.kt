/*
 * Describes one audio file taken from a MediaStore audio cursor and lets it travel in a Parcel.
 * getAllAudio walks the cursor and calls getAudiBean once per row to build each instance.
 * writeToParcel and createFromParcel must keep the same field order: data, size, displayName,
 * artist.
 */
package com.lc.liankangapp.mvp.model

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

data class AudioBean (
    var data: String,
    var size: Long,
    var displayName: String,
    var artist: String): Parcelable {
    companion object CREATOR : Parcelable.Creator<AudioBean> {
        override fun createFromParcel(parcel: Parcel): AudioBean {
            return AudioBean(
                parcel.readString() ?: "",
                parcel.readLong(),
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )

        }

        override fun newArray(size: Int): Array<AudioBean?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the cursor's current row and does not move it; with a null cursor it returns the
         * placeholder with empty strings and size 0.
         */
        fun getAudiBean(cursor: Cursor?):AudioBean{
            val audioBean = AudioBean("", 0L, "", ""
            )
            if(null != cursor) {
                audioBean.data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                audioBean.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE))
                audioBean.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME))
                audioBean.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
            }
            return audioBean
        }

        fun getAllAudio(cursor: Cursor?):ArrayList<AudioBean>{
            val audios = ArrayList<AudioBean>()
            // Rewinds to before the first row so the first moveToNext lands on row 0 even if the
            // cursor was moved earlier; for a null cursor the list stays empty.
            cursor?.moveToPosition(-1)
            if(null != cursor){
                while (cursor.moveToNext()) {
                    audios.add(getAudiBean(cursor))
                }
            }
            return audios
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(data)
        dest?.writeLong(size)
        dest?.writeString(displayName)
        dest?.writeString(artist)

    }


}
