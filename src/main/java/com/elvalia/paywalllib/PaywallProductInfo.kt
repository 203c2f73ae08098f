/*
 * Defines the closed set of paywall product descriptions, each a data class of product id strings
 * that writes itself to a Parcel and is rebuilt by its companion CREATOR. Each writeToParcel emits
 * its strings in declaration order, and the matching createFromParcel reads them back in that
 * order, so adding or reordering a field means changing both. No subtype marker is written, so the
 * reader must already know which subtype to ask for, as PaywallLibConfig does by slot.
 */
package com.elvalia.paywalllib

import android.os.Parcel
import android.os.Parcelable

sealed class PaywallProductInfo : Parcelable {
    data class ReminderPaywallProductInfo(
        val productId: String
    ) : PaywallProductInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(productId)
        }

        companion object CREATOR : Parcelable.Creator<ReminderPaywallProductInfo> {
            override fun createFromParcel(parcel: Parcel): ReminderPaywallProductInfo {
                // The non-null assertion throws NullPointerException if the parcel holds a null
                // string at this position, for example when the read position does not line up
                // with what was written.
                val productId = parcel.readString()!!
                return ReminderPaywallProductInfo(productId)
            }

            override fun newArray(size: Int): Array<ReminderPaywallProductInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Hidden and CalraTor subtypes share an identical two-string layout, with the with-trial id
     * first, so their bytes cannot be told apart. Only the CREATOR chosen decides the resulting
     * type.
     */
    data class HiddenPaywallProductInfo(
        val productIdWithTrial: String,
        val productIdWithoutTrial: String
    ) : PaywallProductInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(productIdWithTrial)
            out.writeString(productIdWithoutTrial)
        }

        companion object CREATOR : Parcelable.Creator<HiddenPaywallProductInfo> {
            override fun createFromParcel(parcel: Parcel): HiddenPaywallProductInfo {
                val productIdWithTrial = parcel.readString()!!
                val productIdWithoutTrial = parcel.readString()!!
                return HiddenPaywallProductInfo(productIdWithTrial, productIdWithoutTrial)
            }

            override fun newArray(size: Int): Array<HiddenPaywallProductInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CalraTorPaywallProductInfo(
        val productIdWithTrial: String,
        val productIdWithoutTrial: String
    ) : PaywallProductInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(productIdWithTrial)
            out.writeString(productIdWithoutTrial)
        }

        companion object CREATOR : Parcelable.Creator<CalraTorPaywallProductInfo> {
            override fun createFromParcel(parcel: Parcel): CalraTorPaywallProductInfo {
                val productIdWithTrial = parcel.readString()!!
                val productIdWithoutTrial = parcel.readString()!!
                return CalraTorPaywallProductInfo(productIdWithTrial, productIdWithoutTrial)
            }

            override fun newArray(size: Int): Array<CalraTorPaywallProductInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
