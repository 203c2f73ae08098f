/*
 * Pairs a deep link type with string parameters and makes the pair Parcelable. writeToParcel
 * writes the constant name, the entry count, then each key and value, and ParcelCreator reads them
 * back in that same order, so the two must change together. Equality and hashing use both the type
 * and the map.
 */
package com.elvalia.deeplinklib.model

import android.os.Parcel
import android.os.Parcelable

class DeepLinkObject(val deepLinkType: DeepLinkType, val deepLinkMap: HashMap<String, String>) :
    Parcelable {

    /**
     * Returns null when the key is absent.
     */
    fun getParam(key: String): String? {
        return deepLinkMap[key]
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deepLinkType.name)
        // The count tells the reader how many pairs follow: two entries give 2, key, value, key,
        // value.
        out.writeInt(deepLinkMap.size)
        deepLinkMap.forEach { (key, value) ->
            out.writeString(key)
            out.writeString(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLinkObject) return false

        if (deepLinkType != other.deepLinkType) return false
        if (deepLinkMap != other.deepLinkMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deepLinkType.hashCode()
        result = 31 * result + deepLinkMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeepLinkObject(deepLinkType=$deepLinkType, deepLinkMap=$deepLinkMap)"
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DeepLinkObject> {
        override fun createFromParcel(parcel: Parcel): DeepLinkObject {
            // valueOf throws if the stored name matches no constant.
            val deepLinkType = DeepLinkType.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            val deepLinkMap = HashMap<String, String>(size)
            for (i in 0 until size) {
                deepLinkMap[parcel.readString()!!] = parcel.readString()!!
            }
            return DeepLinkObject(deepLinkType, deepLinkMap)
        }

        override fun newArray(size: Int) = arrayOfNulls<DeepLinkObject?>(size)
    }
}
