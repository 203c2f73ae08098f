/*
 * Carries the face count limit for face detection as a Parcelable. Its single Int is written and
 * read back in the same order, so it can be passed between components.
 */
package com.elvalia.gallerylib.data.common.model

import android.os.Parcel
import android.os.Parcelable

data class FaceDetectionConfig(
    val maxFaceCount: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxFaceCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaceDetectionConfig> {
        override fun createFromParcel(parcel: Parcel): FaceDetectionConfig {
            // Reads back the one Int from writeToParcel; any new field must be written and read in
            // matching order.
            return FaceDetectionConfig(parcel.readInt())
        }

        override fun newArray(size: Int): Array<FaceDetectionConfig?> {
            return arrayOfNulls(size)
        }
    }
}
