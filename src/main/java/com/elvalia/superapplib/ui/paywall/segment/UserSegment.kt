package com.elvalia.superapplib.ui.paywall.segment

import android.os.Parcel
import android.os.Parcelable

/**
 * User segment is the data class that hold 4 user selection based on survey questions.
 * @param interest user interest
 * @param gender user gender
 * @param age user age
 * @param frequency user usage frequency
 */
data class UserSegment(
    val interest: String?,
    val gender: String?,
    val age: String?,
    val frequency: String?
) : Parcelable {

    /**
     * Convert user selection to segment key, joining the non-null values with "_"
     */
    fun toSegmentKey(): String {

        // Non-null fields are joined with "_" in the fixed order interest, gender, age, frequency.
        // For example, interest "art", gender null, age "25" and frequency null give "art_25". If
        // all are null, the result is "".
        val stringBuilder = StringBuilder()

        interest?.let {
            stringBuilder.append(it)
        }

        gender?.let {

            // The separator goes in only after something has been appended, so a null field never
            // leaves an empty slot or a leading "_".
            if (!stringBuilder.isBlank()) {
                stringBuilder.append("_")
            }

            stringBuilder.append(it)
        }

        age?.let {
            if (!stringBuilder.isBlank()) {
                stringBuilder.append("_")
            }

            stringBuilder.append(it)
        }

        frequency?.let {
            if (!stringBuilder.isBlank()) {
                stringBuilder.append("_")
            }

            stringBuilder.append(it)
        }

        return stringBuilder.toString()
    }

    /**
     * These reads must follow the order that writeToParcel writes in. Otherwise the fields swap
     * silently.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Keep this write order in step with the parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(interest)
        parcel.writeString(gender)
        parcel.writeString(age)
        parcel.writeString(frequency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserSegment> {
        override fun createFromParcel(parcel: Parcel): UserSegment {
            return UserSegment(parcel)
        }

        override fun newArray(size: Int): Array<UserSegment?> {
            return arrayOfNulls(size)
        }
    }
}
