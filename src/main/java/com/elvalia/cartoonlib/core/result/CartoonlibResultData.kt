/*
 * Models the result an editing flow returns as a Parcelable: a save with its output path, a
 * paywall hit with the entry point that caused it, or a cancel. Save writes and reads its parcel
 * by hand, while Paywall and Cancel have their parcel code generated by Parcelize.
 */
package com.elvalia.cartoonlib.core.result

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cartoonlib.core.data.ToonAppData
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

sealed class CartoonlibResultData : Parcelable {

    class Save(
        val toonAppData: ToonAppData,
        val savedPath: String
    ) : CartoonlibResultData() {

        override fun describeContents(): Int = 0

        // Parcel layout: saved path first, then the toon app data
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(savedPath)
            toonAppData.writeToParcel(out, flags)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Save) return false
            if (savedPath != other.savedPath) return false
            if (toonAppData != other.toonAppData) return false
            return true
        }

        /**
         * Hashes the same two fields that equals compares, so equal Saves hash alike: savedPath's
         * hash times 31, plus toonAppData's hash.
         */
        override fun hashCode(): Int = toonAppData.hashCode() + savedPath.hashCode() * 31

        override fun toString(): String = "Save(savedPath=$savedPath, toonAppData=$toonAppData)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Save> = object : Parcelable.Creator<Save> {
                override fun createFromParcel(parcel: Parcel): Save {
                    // Reads the fields back in the order writeToParcel wrote them; the !! below
                    // throws if the stored path was null.
                    val savedPath = parcel.readString()
                    val toonAppData = parcelableCreator<ToonAppData>().createFromParcel(parcel)
                    return Save(toonAppData, savedPath!!)
                }

                override fun newArray(size: Int): Array<Save?> = arrayOfNulls(size)
            }
        }
    }

    @Parcelize
    data class Paywall(
        val origin: PaywallOrigin,
        val toonAppData: ToonAppData
    ) : CartoonlibResultData()

    /**
     * Cancel is not a data class, so equals is identity and two separately created Cancel values
     * are unequal.
     */
    @Parcelize
    class Cancel : CartoonlibResultData()
}
