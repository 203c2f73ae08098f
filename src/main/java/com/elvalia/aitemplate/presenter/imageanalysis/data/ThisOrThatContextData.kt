/*
 * Carries a this-or-that comparison result across Android Parcels: an optional winning order plus
 * an optional list of images, each with an order, an overall vibe and a description. A nullable
 * Int is stored as a 0/1 flag followed by the value only when the flag is 1. A nullable list is
 * stored as a flag, then the size and each item written through the item's own writeToParcel. Each
 * CREATOR reads the fields back in exactly the order they were written.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

data class ThisOrThatContextData(
    val winning_image_order: Int?,
    val images: List<ThisOrThatImageItem>?,
) : Parcelable {

    data class ThisOrThatImageItem(
        val order: Int?,
        val overall_vibe: String?,
        val description: String?,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A null order writes a single 0, and a value writes 1 followed by the value: order 2
            // becomes 1, 2. An order of 0 becomes 1, 0 and reads back as 0, not null, because the
            // flag is checked first.
            order.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(it)
                }
            }
            parcel.writeString(overall_vibe)
            parcel.writeString(description)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ThisOrThatImageItem> =
                object : Parcelable.Creator<ThisOrThatImageItem> {
                    // The flag is read first, and the second readInt runs only when the flag is
                    // nonzero, which keeps the parcel aligned with the one-Int or two-Int form the
                    // writer produced.
                    override fun createFromParcel(parcel: Parcel): ThisOrThatImageItem {
                        return ThisOrThatImageItem(
                            order = if (parcel.readInt() == 0) null else parcel.readInt(),
                            overall_vibe = parcel.readString(),
                            description = parcel.readString(),
                        )
                    }

                    override fun newArray(size: Int): Array<ThisOrThatImageItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Uses the same flag-then-value encoding as an item's order. A null winner occupies one
        // Int, and a set winner occupies two.
        winning_image_order.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // The list follows the winner fields. A null list writes 0, and an empty list writes 1, 0,
        // so the two stay distinguishable after reading.
        images.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThisOrThatContextData> =
            object : Parcelable.Creator<ThisOrThatContextData> {
                override fun createFromParcel(parcel: Parcel): ThisOrThatContextData {
                    // The winner's flag and optional value are read before the images flag. For a
                    // null winner and one image, the parcel holds 0, 1, 1, then that image's
                    // fields.
                    return ThisOrThatContextData(
                        winning_image_order = if (parcel.readInt() == 0) null else parcel.readInt(),
                        images = if (parcel.readInt() != 0) {
                            val size = parcel.readInt()
                            val tempList = ArrayList<ThisOrThatImageItem>(size)
                            for (i in 0 until size) {
                                // Each call consumes one item's order flag, optional value and two
                                // strings before the next item is read.
                                tempList += ThisOrThatImageItem.CREATOR.createFromParcel(parcel)
                            }
                            tempList
                        } else null,
                    )
                }

                override fun newArray(size: Int): Array<ThisOrThatContextData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
