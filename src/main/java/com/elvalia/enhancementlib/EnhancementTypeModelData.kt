/*
 * Carries a classic model type name and an advanced factor. It implements Parcelable by hand so
 * the pair can travel in a Bundle.
 */
package com.elvalia.enhancementlib

import android.os.Parcel
import android.os.Parcelable

data class EnhancementTypeModelData(

    /**
     * ClassicEnhancementModelType
     */
    val classicEnhancementModelType: String,

    /**
     * AdvancedEnhancementFactor
     */
    val advancedEnhancementFactor: Int

) : Parcelable {

    /**
     * Writes the string and then the int; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classicEnhancementModelType)
        parcel.writeInt(advancedEnhancementFactor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnhancementTypeModelData> {
        override fun createFromParcel(parcel: Parcel): EnhancementTypeModelData {
            return EnhancementTypeModelData(
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<EnhancementTypeModelData?> {
            return arrayOfNulls(size)
        }
    }
}
