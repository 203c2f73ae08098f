/*
 * Carries an image request across Parcel boundaries, with cacheFilePath left mutable so the view
 * model can record a saved copy. writeToParcel and the Parcel constructor must keep the same
 * order: itemId, filePath, cacheFilePath, maxSize.
 */
package com.elvalia.imageposterlib.ui

import android.os.Parcel
import android.os.Parcelable

data class ImagePosterRequestData(
    var itemId: String?, val filePath: String, var cacheFilePath: String?, val maxSize: Int
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(filePath)
        parcel.writeString(cacheFilePath)
        parcel.writeInt(maxSize)
    }

    override fun describeContents(): Int {
        // 0 because no file descriptors are written.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImagePosterRequestData> {
        override fun createFromParcel(parcel: Parcel): ImagePosterRequestData {
            return ImagePosterRequestData(parcel)
        }

        override fun newArray(size: Int): Array<ImagePosterRequestData?> {
            return arrayOfNulls(size)
        }
    }

}
