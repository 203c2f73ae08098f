/*
 * Wraps a list of faces and parcels it as a count followed by each face in list order. Each face
 * uses EditFace's own writer and creator, so both formats stay in step.
 */
package com.elvalia.facelib.ui.edit

import android.os.Parcel
import android.os.Parcelable

data class EditFaceState(val faces: List<EditFace> = emptyList()) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Face count first, then each face
        writeInt(faces.size)
        faces.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<EditFaceState> {

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val count = readInt()
            val list = ArrayList<EditFace>(count)
            // The stored count drives how many faces are read back-to-back. A count of 2 reads
            // exactly two faces, and a count of 0 gives an empty list.
            for (i in 0 until count) {
                list.add(EditFace.CREATOR.createFromParcel(parcel))
            }
            EditFaceState(
                faces = list
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<EditFaceState>(size)
    }
}
