/*
 * Holds a float start and end pair and writes both to a Parcel, then rebuilds it through CREATOR.
 */
package com.elvalia.texteditorlib.ui.data

import android.os.Parcel
import android.os.Parcelable

data class Range(val start: Float, val end: Float) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(start)
        dest.writeFloat(end)
    }

    class RangeCreator : Parcelable.Creator<Range> {
        /**
         * Reads follow the write order of start then end, because a Parcel has no field names and
         * swapping these would swap the values.
         */
        override fun createFromParcel(source: Parcel): Range {
            val start = source.readFloat()
            val end = source.readFloat()
            return Range(start, end)
        }

        override fun newArray(size: Int): Array<Range?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Range> = RangeCreator()
    }
}
