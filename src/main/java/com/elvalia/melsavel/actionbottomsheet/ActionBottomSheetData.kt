/*
 * Carries the texts, ad flag and request key of one action bottom sheet through a Parcel.
 * writeToParcel and CREATOR must agree field by field: four resource ids, then the flag as an int,
 * then the key.
 */
package com.elvalia.melsavel.actionbottomsheet

import android.os.Parcel
import android.os.Parcelable

/**
 * A subtitle id of 0 makes the dialog hide its subtitle; the other ids go straight to setText.
 */
data class ActionBottomSheetData(
    val titleTextResID: Int,
    val subTitleTextResID: Int,
    val primaryBtnTextResID: Int,
    val secondaryBtnTextResID: Int,
    val isNativeAdEnabled: Boolean,
    val requestKey: String,
) : Parcelable {

    /**
     * The order the editors pass the values in: the request key first, the native-ad flag before
     * the secondary button's text.
     */
    constructor(
        propertyName: String,
        titleResId: Int,
        subTitleResId: Int,
        primaryButtonResId: Int,
        isNativeAdEnabled: Boolean,
        secondaryButtonResId: Int
    ) : this(titleResId, subTitleResId, primaryButtonResId, secondaryButtonResId, isNativeAdEnabled, propertyName)

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ActionBottomSheetData> {
                // Reads in exactly the order writeToParcel writes; a null key string would make
                // `!!` throw, which the non-null requestKey rules out on the writing side.
                override fun createFromParcel(parcel: Parcel): ActionBottomSheetData =
                    ActionBottomSheetData(
                        titleTextResID = parcel.readInt(),
                        subTitleTextResID = parcel.readInt(),
                        primaryBtnTextResID = parcel.readInt(),
                        secondaryBtnTextResID = parcel.readInt(),
                        isNativeAdEnabled = parcel.readInt() != 0,
                        requestKey = parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<ActionBottomSheetData?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(titleTextResID)
            writeInt(subTitleTextResID)
            writeInt(primaryBtnTextResID)
            writeInt(secondaryBtnTextResID)
            // The flag travels as 1 or 0, and the reader takes any nonzero int as true.
            writeInt(if (isNativeAdEnabled) 1 else 0)
            writeString(requestKey)
        }
    }
}
