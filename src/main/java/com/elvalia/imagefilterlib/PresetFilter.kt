/*
 * Pairs a required filter id with an optional FilterValue and parcels them in that order.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.imagefilterlib.ui.FilterValue

data class PresetFilter(
    val filterId: String,
    val filterValue: FilterValue?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresetFilter> = object : Parcelable.Creator<PresetFilter> {
            override fun createFromParcel(parcel: Parcel): PresetFilter {
                // A null id in the parcel fails the assertion. A null filter value round-trips as
                // null through writeParcelable and readParcelable.
                return PresetFilter(
                    filterId = parcel.readString()!!,
                    filterValue = parcel.readParcelable(PresetFilter::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<PresetFilter?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(filterId)
        out.writeParcelable(filterValue, flags)
    }
}
