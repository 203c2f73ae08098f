/*
 * Defines a sealed, parcelable result with two cases: Paywall, generated by Parcelize, carries an
 * optional string-to-string map, while Exit is written by hand and carries no data.
 */
package com.elvalia.surveylib.ui.result

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SurveyLibResultData : Parcelable {

    @Parcelize
    data class Paywall(val selectionMap: HashMap<String, String>? = null) : SurveyLibResultData()

    class Exit : SurveyLibResultData() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Exit writes a single int that createFromParcel reads back and discards, so both
            // sides must stay in step.
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Exit> {
            override fun createFromParcel(parcel: Parcel): Exit {
                parcel.readInt()
                return Exit()
            }

            override fun newArray(size: Int): Array<Exit?> {
                return arrayOfNulls(size)
            }
        }
    }
}
