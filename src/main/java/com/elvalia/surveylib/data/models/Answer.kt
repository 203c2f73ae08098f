/*
 * Holds one answer choice, its text and a user property value, made Parcelable by writing and
 * reading both strings.
 */
package com.elvalia.surveylib.data.models

import android.os.Parcel
import android.os.Parcelable

data class Answer(
    val answer: String,
    val userPropValue: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Answer> = Creator()
    }

    class Creator : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            // Reads the strings in the order writeToParcel writes them; a null read throws, since
            // both fields are non-null.
            return Answer(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answer)
        parcel.writeString(userPropValue)
    }
}
