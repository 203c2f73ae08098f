/*
 * Carries up to three optional paywall product descriptions between Android components by
 * flattening them into a Parcel. writeToParcel and CREATOR.createFromParcel must walk the fields
 * in the same order: reminder, hidden, then calraTor. Each field is an int presence flag followed
 * by that subtype's own fields when the flag is 1.
 */
package com.elvalia.paywalllib

import android.os.Parcel
import android.os.Parcelable

class PaywallLibConfig(
    val reminderProductInfo: PaywallProductInfo.ReminderPaywallProductInfo? = null,
    val hiddenProductInfo: PaywallProductInfo.HiddenPaywallProductInfo? = null,
    val calraTorProductInfo: PaywallProductInfo.CalraTorPaywallProductInfo? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout example: with only hiddenProductInfo set, the parcel holds 0, then 1 and its two
     * strings, then 0. No type tag is written, so readers rely on position alone.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // reminderProductInfo
        if (reminderProductInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reminderProductInfo.writeToParcel(out, flags)
        }

        // hiddenProductInfo
        if (hiddenProductInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            hiddenProductInfo.writeToParcel(out, flags)
        }

        // calraTorProductInfo
        if (calraTorProductInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            calraTorProductInfo.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaywallLibConfig> {
        override fun createFromParcel(parcel: Parcel): PaywallLibConfig {
            // Any nonzero flag counts as present. The subtype's CREATOR is called directly because
            // the slot already fixes which subtype follows.
            val reminderProductInfo = if (parcel.readInt() == 0) {
                null
            } else {
                PaywallProductInfo.ReminderPaywallProductInfo.CREATOR.createFromParcel(parcel)
            }
            val hiddenProductInfo = if (parcel.readInt() == 0) {
                null
            } else {
                PaywallProductInfo.HiddenPaywallProductInfo.CREATOR.createFromParcel(parcel)
            }
            val calraTorProductInfo = if (parcel.readInt() == 0) {
                null
            } else {
                PaywallProductInfo.CalraTorPaywallProductInfo.CREATOR.createFromParcel(parcel)
            }
            return PaywallLibConfig(
                reminderProductInfo = reminderProductInfo,
                hiddenProductInfo = hiddenProductInfo,
                calraTorProductInfo = calraTorProductInfo
            )
        }

        override fun newArray(size: Int): Array<PaywallLibConfig?> {
            return arrayOfNulls(size)
        }
    }
}
