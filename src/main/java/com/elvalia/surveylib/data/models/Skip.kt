/*
 * Describes how a question may be skipped, an optional action and visibility, made Parcelable with
 * a presence flag before each nullable field.
 */
package com.elvalia.surveylib.data.models

import android.os.Parcel
import android.os.Parcelable

data class Skip(
    val action: SkipAction?,
    val visible: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Skip> = Creator()

        /**
         * Shared preset with action Skip and visible true.
         */
        val Default = Skip(
            action = SkipAction.Skip,
            visible = true
        )
    }

    class Creator : Parcelable.Creator<Skip> {
        override fun createFromParcel(parcel: Parcel): Skip {
            return Skip(
                if (parcel.readInt() == 0) null else SkipAction.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Skip?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written by enum name so valueOf in createFromParcel can rebuild it.
            parcel.writeString(action.name)
        }

        if (visible == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (visible) 1 else 0)
        }
    }
}
