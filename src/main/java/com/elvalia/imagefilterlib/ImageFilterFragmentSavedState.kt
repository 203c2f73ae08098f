/*
 * Parcels the fragment's selected tab, preset config, tab config and optional cache path so they
 * can be saved and restored. A Parcel is read in sequence, so writeToParcel and createFromParcel
 * must handle the four fields in the same order.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

data class ImageFilterFragmentSavedState(
    var selectedTab: FilterTab,
    val presetFilterConfig: PresetFilterConfig,
    val filterTabConfig: FilterTabConfig,
    var cacheFilePath: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageFilterFragmentSavedState> = object :
            Parcelable.Creator<ImageFilterFragmentSavedState> {
            override fun createFromParcel(parcel: Parcel): ImageFilterFragmentSavedState {
                // Reads in write order. valueOf throws if the stored name matches no FilterTab
                // constant, and the non-null assertions fail if a null was written.
                return ImageFilterFragmentSavedState(
                    FilterTab.valueOf(parcel.readString()!!),
                    PresetFilterConfig.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<FilterTabConfig>(FilterTabConfig::class.java.classLoader)!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ImageFilterFragmentSavedState?>
                    = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(selectedTab.name)
        // The preset config is written inline with no null marker, which matches the direct
        // CREATOR call on read.
        presetFilterConfig.writeToParcel(out, flags)
        out.writeParcelable(filterTabConfig, flags)
        out.writeString(cacheFilePath)
    }
}
