/*
 * Holds the inputs for opening the face library screen and parcels them by hand. writeToParcel
 * writes three strings, a string list, the open type and a nullable string list, and
 * RequestCreator reads them back in that same order. The two sides must stay in step, because a
 * change in order or type on one side shifts every field read after it.
 */
package com.elvalia.facelib.ui

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class FaceLibFragmentRequest(
    val orgImagePath: String,
    val imageSource: String,
    val imageID: String,
    val priorityCategories: List<String>,
    val openType: FacelibOpenType,
    val mainCategories: List<String>?
) : Parcelable {

    class RequestCreator : Creator<FaceLibFragmentRequest> {
        override fun createFromParcel(parcel: Parcel): FaceLibFragmentRequest {
            // The !! on the first four reads and the cast on openType throw if a null comes back,
            // so only mainCategories may be null after a round trip.
            return FaceLibFragmentRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readParcelable<FacelibOpenType>(FaceLibFragmentRequest::class.java.classLoader) as FacelibOpenType,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<FaceLibFragmentRequest?> {
            return arrayOfNulls<FaceLibFragmentRequest?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orgImagePath)
        dest.writeString(imageSource)
        dest.writeString(imageID)
        dest.writeStringList(priorityCategories)
        dest.writeParcelable(openType, flags)
        dest.writeStringList(mainCategories)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR = RequestCreator()
    }
}
