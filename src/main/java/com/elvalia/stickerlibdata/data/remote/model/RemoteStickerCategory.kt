/*
 * Describes a sticker category built from remote data, implementing StickerCategory and
 * Parcelable. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them: id, metadata list, index, name, icon URL, display type, span count, then the two string
 * lists.
 */
package com.elvalia.stickerlibdata.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

data class RemoteStickerCategory(
    override val categoryId: String,
    override val collectionMetadataList: List<CollectionMetadata>,
    override val categoryIndex: Int,
    override val categoryName: String,
    val iconUrl: String,
    val displayType: String,
    val spanCount: Int,
    val ABGroup: List<String>?,
    val availableAppTypes: List<String>?
) : StickerCategory, Parcelable {
    /**
     * Missing strings become empty and a missing metadata list becomes an empty list, but the two
     * nullable string lists stay null when they were written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.createTypedArrayList(CollectionMetadata.CREATOR) ?: arrayListOf(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        // Written with writeTypedList so that createTypedArrayList with CollectionMetadata.CREATOR
        // can rebuild it.
        parcel.writeTypedList(collectionMetadataList)
        parcel.writeInt(categoryIndex)
        parcel.writeString(categoryName)
        parcel.writeString(iconUrl)
        parcel.writeString(displayType)
        parcel.writeInt(spanCount)
        parcel.writeStringList(ABGroup)
        parcel.writeStringList(availableAppTypes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteStickerCategory> {
        override fun createFromParcel(parcel: Parcel): RemoteStickerCategory {
            return RemoteStickerCategory(parcel)
        }

        override fun newArray(size: Int): Array<RemoteStickerCategory?> {
            return arrayOfNulls(size)
        }
    }
}
