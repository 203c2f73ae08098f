/*
 * One face with an id, its bounding rectangle and a mutable selection flag, parcelled as string,
 * rectangle, then int.
 */
package com.elvalia.facelib.ui.edit

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

data class EditFace(
    val faceId: String,
    val face: RectF,
    var isSelected: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(faceId)
        writeParcelable(face, flags)
        writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<EditFace> {

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The flag is written as 1 or 0, and any nonzero int reads back as true. A missing id
            // or rectangle throws instead of building a face.
            EditFace(readString()!!, readParcelable<RectF>(EditFace::class.java.classLoader)!!, readInt() != 0)
        }

        override fun newArray(size: Int) = arrayOfNulls<EditFace>(size)
    }
}
