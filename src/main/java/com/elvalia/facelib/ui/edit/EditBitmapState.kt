/*
 * Holds up to three optional bitmap and path pairs (org, before, after) and flattens them into a
 * Parcel so the whole set can be passed between Android components. Any field may be null, and the
 * defaults build an empty state.
 */
package com.elvalia.facelib.ui.edit

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class EditBitmapState(
    val orgBitmap: Bitmap? = null,
    val orgPath: String? = null,
    val beforeBitmap: Bitmap? = null,
    val beforePath: String? = null,
    val afterBitmap: Bitmap? = null,
    val afterPath: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeParcelable(orgBitmap, flags)
        writeString(orgPath)
        writeParcelable(beforeBitmap, flags)
        writeString(beforePath)
        writeParcelable(afterBitmap, flags)
        writeString(afterPath)
    }

    companion object CREATOR : Parcelable.Creator<EditBitmapState> {

        /**
         * Fields are read back in exactly the order writeToParcel wrote them, bitmap then path for
         * each pair. Reordering either side shifts every later field, and null values come back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            EditBitmapState(
                readParcelable<Bitmap>(EditBitmapState::class.java.classLoader),
                readString(),
                readParcelable<Bitmap>(EditBitmapState::class.java.classLoader),
                readString(),
                readParcelable<Bitmap>(EditBitmapState::class.java.classLoader),
                readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<EditBitmapState>(size)
    }
}
