/*
 * Keeps the fragment's chosen transformation type across recreation. It writes the enum constant's
 * name to the parcel, and CREATOR rebuilds the value from that name with valueOf. Equality and
 * hashing depend only on the type.
 */
package com.elvalia.imagetransformlib.ui

import android.os.Parcel
import android.os.Parcelable

class ImageFragmentSavedState(var transformationType: TransformationType) : Parcelable {
    /**
     * Used when no saved bundle exists, so a fresh fragment starts on HORIZONTAL.
     */
    constructor() : this(TransformationType.HORIZONTAL)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transformationType.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageFragmentSavedState) return false
        return transformationType == other.transformationType
    }

    override fun hashCode(): Int {
        return transformationType.hashCode()
    }

    override fun toString(): String {
        return "ImageFragmentSavedState(transformationType=$transformationType)"
    }

    companion object {
        @JvmField
        val CREATOR = StateCreator()
    }

    class StateCreator : Parcelable.Creator<ImageFragmentSavedState> {
        override fun createFromParcel(parcel: Parcel): ImageFragmentSavedState {
            // Reading must mirror writeToParcel: a null string fails the non-null assertion, and a
            // name that matches no constant makes valueOf throw.
            return ImageFragmentSavedState(
                TransformationType.valueOf(
                    parcel.readString()!!
                )
            )
        }

        override fun newArray(size: Int): Array<ImageFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }
}
