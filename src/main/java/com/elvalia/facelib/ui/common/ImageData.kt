/*
 * A sealed set of image descriptions, each carrying a drawable resource id, that can travel
 * through Android Parcels. Photo also carries width and height, SquareImage carries only the id,
 * and None is a singleton whose id is 0. Each subtype writes its fields as ints, and its creator
 * reads them back in the same order.
 */
package com.elvalia.facelib.ui.common

import android.os.Parcel
import android.os.Parcelable

sealed class ImageData(open val imgResID: Int) : Parcelable {

    data class Photo(
        override val imgResID: Int,
        val width: Int,
        val height: Int
    ) : ImageData(imgResID) {
        companion object CREATOR : Parcelable.Creator<Photo> {
            override fun createFromParcel(parcel: Parcel) =
                Photo(parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Photo?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(imgResID)
            parcel.writeInt(width)
            parcel.writeInt(height)
        }
    }

    data class SquareImage(override val imgResID: Int) : ImageData(imgResID) {
        companion object CREATOR : Parcelable.Creator<SquareImage> {
            override fun createFromParcel(parcel: Parcel) = SquareImage(parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<SquareImage?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(imgResID)
        }
    }

    object None : ImageData(0), Parcelable {
        @JvmField
        val CREATOR: Parcelable.Creator<None> = NoneCreator()

        class NoneCreator : Parcelable.Creator<None> {
            override fun createFromParcel(source: Parcel): None {
                // The single int that writeToParcel writes is read and discarded, so the parcel
                // position stays aligned; the shared singleton is returned.
                source.readInt()
                return None
            }

            override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
