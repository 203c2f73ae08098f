/*
 * Parcelable holder of the promoted app's short name and application ID, passed to the cross promo
 * dialog under "KEY_CROSS_PROMO_DATA". The strings are written and read in the same order,
 * shortAppName then applicationId, and that order must stay aligned.
 */
package com.elvalia.melsavel.crosspromo.ui.main

import android.os.Parcel
import android.os.Parcelable

data class MelsavelCrossPromoData(
    val shortAppName: String,
    val applicationId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shortAppName)
        out.writeString(applicationId)
    }

    class MelsavelCrossPromoDataCreator : Parcelable.Creator<MelsavelCrossPromoData> {
        override fun createFromParcel(parcel: Parcel): MelsavelCrossPromoData {
            // The !! assertions hold for parcels made by writeToParcel, since both fields are
            // non-null when written.
            return MelsavelCrossPromoData(
                shortAppName = parcel.readString()!!,
                applicationId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MelsavelCrossPromoData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = MelsavelCrossPromoDataCreator()
    }
}
