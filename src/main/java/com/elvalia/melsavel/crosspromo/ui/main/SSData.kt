/*
 * Parcelable wrapper for one screenshot drawable resource ID, written and read as a single int.
 * The dialog creates these only for non-zero IDs and passes the list inside SSPreviewData.
 */
package com.elvalia.melsavel.crosspromo.ui.main

import android.os.Parcel
import android.os.Parcelable

data class SSData(val drawableId: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(drawableId)
    }

    class SSDataCreator : Parcelable.Creator<SSData> {
        override fun createFromParcel(parcel: Parcel): SSData {
            return SSData(parcel.readInt())
        }

        override fun newArray(size: Int): Array<SSData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = SSDataCreator()
    }
}
