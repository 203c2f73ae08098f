/*
 * Carries a portrait id, segmentation type and optional color through a Parcel; the writer and the
 * creator must keep the same field order.
 */
package com.elvalia.portraitlib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor

data class ImagePortraitEditFragmentSavedState(
    var portraitId: String?,
    var portraitSegmentationType: PortraitSegmentationType,
    var portraitColor: PortraitColor?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(portraitId)
        // Stored by name, so valueOf in createFromParcel throws if a constant is renamed between
        // write and read.
        parcel.writeString(portraitSegmentationType.name)
        portraitColor?.let {
            // A 1 or 0 marker precedes the color so the reader knows whether color fields follow;
            // a null color writes only the 0.
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    class SavedStateCreator : Parcelable.Creator<ImagePortraitEditFragmentSavedState> {

        /**
         * Reads in write order: id, type name, marker, then the color only when the marker is
         * nonzero.
         */
        override fun createFromParcel(parcel: Parcel): ImagePortraitEditFragmentSavedState {
            return ImagePortraitEditFragmentSavedState(
                parcel.readString(),
                PortraitSegmentationType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else PortraitColor.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ImagePortraitEditFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ImagePortraitEditFragmentSavedState> =
            SavedStateCreator()
    }
}
