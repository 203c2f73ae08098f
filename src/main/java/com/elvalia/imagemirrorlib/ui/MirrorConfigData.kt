/*
 * Parcelable mirror settings: accent and icon filter color resources plus the selected mirror id,
 * which defaults to 1.
 */
package com.elvalia.imagemirrorlib.ui

import android.os.Parcel
import android.os.Parcelable
import mirror.MirrorColors

data class MirrorConfigData(
    val accentColorRes: Int = MirrorColors.blue,
    val iconFilterColorRes: Int = MirrorColors.blueLight,
    val selectedMirrorId: Int = 1
) : Parcelable {
    /**
     * createFromParcel reads the three ints back by position, so this write order must match its
     * constructor order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(accentColorRes)
        out.writeInt(iconFilterColorRes)
        out.writeInt(selectedMirrorId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the companion compiles to the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<MirrorConfigData> {
        override fun createFromParcel(parcel: Parcel): MirrorConfigData {
            return MirrorConfigData(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<MirrorConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
