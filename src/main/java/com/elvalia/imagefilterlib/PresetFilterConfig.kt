/*
 * Holds up to three single presets plus a list of adjust presets, and parcels them by hand. Each
 * nullable preset is preceded by an int flag, 0 when absent and 1 when present, and the list is
 * preceded by its size. createFromParcel must therefore read flags, presets and list in exactly
 * the order writeToParcel writes them.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

data class PresetFilterConfig(
    val filterPreset: PresetFilter? = null,
    val glitchPreset: PresetFilter? = null,
    val overlayPreset: PresetFilter? = null,
    val adjustPresetList: List<PresetFilter> = ArrayList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresetFilterConfig> = object : Parcelable.Creator<PresetFilterConfig> {
            override fun createFromParcel(parcel: Parcel): PresetFilterConfig {
                // Any non-zero flag counts as present. Example: a null filter, a glitch preset, a
                // null overlay and two adjust presets are read as 0, 1, glitch fields, 0, 2, then
                // two preset records.
                return PresetFilterConfig(
                    filterPreset = if (parcel.readInt() == 0) null
                        else PresetFilter.CREATOR.createFromParcel(parcel),
                    glitchPreset = if (parcel.readInt() == 0) null
                        else PresetFilter.CREATOR.createFromParcel(parcel),
                    overlayPreset = if (parcel.readInt() == 0) null
                        else PresetFilter.CREATOR.createFromParcel(parcel),
                    adjustPresetList = run {
                        // The list is stored as its size followed by its items
                        val size = parcel.readInt()
                        // The size also sets the initial capacity. A size of 0 yields an empty
                        // list.
                        val list = ArrayList<PresetFilter>(size)
                        repeat(size) {
                            list.add(PresetFilter.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                )
            }

            override fun newArray(size: Int): Array<PresetFilterConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag tells the reader whether a PresetFilter record follows, since
        // PresetFilter.writeToParcel writes no null marker of its own.
        if (filterPreset == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            filterPreset.writeToParcel(out, flags)
        }

        if (glitchPreset == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            glitchPreset.writeToParcel(out, flags)
        }

        if (overlayPreset == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            overlayPreset.writeToParcel(out, flags)
        }

        // Items follow the size inline with no per-item flags, which matches the list's non-null
        // element type.
        out.writeInt(adjustPresetList.size)
        for (preset in adjustPresetList) {
            preset.writeToParcel(out, flags)
        }
    }
}
