/*
 * Maps each EnhancementType to a string and parcels the map. The parcel holds the entry count
 * followed by name/value string pairs. The reader rebuilds the entries in that same order. The map
 * is mutable and held by reference, so changes made through lookup are visible to every holder of
 * this instance.
 */
package com.elvalia.enhancementlib

import android.os.Parcel
import android.os.Parcelable

data class EnhancementResultCacheData(
    val lookup: MutableMap<EnhancementType, String> = mutableMapOf()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count comes first so the reader knows how many pairs follow; an empty map writes
        // only 0.
        out.writeInt(lookup.size)
        // Pairs are written in the map's iteration order, and keys are unique, so each type
        // appears at most once.
        lookup.forEach { (key, value) ->
            out.writeString(key.name)
            out.writeString(value)
        }
    }

    class EnhancementResultCacheDataCreator : Parcelable.Creator<EnhancementResultCacheData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): EnhancementResultCacheData {
            val size = parcel.readInt()
            // Values are stored as read, without null checks
            val lookup = LinkedHashMap<EnhancementType, String?>(size)
            repeat(size) {
                // The key is read before the value, matching the order of the writer's writeString
                // calls.
                lookup[EnhancementType.valueOf(parcel.readString()!!)] = parcel.readString()
            }
            return EnhancementResultCacheData(lookup as MutableMap<EnhancementType, String>)
        }

        override fun newArray(size: Int): Array<EnhancementResultCacheData?> {
            return arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<EnhancementResultCacheData> by EnhancementResultCacheDataCreator()
}
