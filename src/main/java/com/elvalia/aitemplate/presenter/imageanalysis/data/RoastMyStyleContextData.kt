/*
 * Holds three optional strings that Gson fills from the JSON keys "theme", "description" and
 * "channeling" through the annotations on the backing fields. The object can also be passed
 * through a Parcel as three strings in a fixed order.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RoastMyStyleContextData(
    @field:SerializedName("theme") val name: String?,
    @field:SerializedName("description") val bubbleMessageOne: String?,
    @field:SerializedName("channeling") val bubbleMessageTwo: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is name, bubbleMessageOne, bubbleMessageTwo. The CREATOR reads them back in
     * this same order, so both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(bubbleMessageOne)
        parcel.writeString(bubbleMessageTwo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoastMyStyleContextData> =
            object : Parcelable.Creator<RoastMyStyleContextData> {
                override fun createFromParcel(parcel: Parcel): RoastMyStyleContextData {
                    return RoastMyStyleContextData(
                        name = parcel.readString(),
                        bubbleMessageOne = parcel.readString(),
                        bubbleMessageTwo = parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<RoastMyStyleContextData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
