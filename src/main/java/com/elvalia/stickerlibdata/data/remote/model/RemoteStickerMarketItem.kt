/*
 * Gson-mapped market entry for a sticker group that can also be passed through an Android Parcel.
 * writeToParcel writes the three image and id strings, then the availability enum by name, then
 * the category, and Creator reads them back in exactly that order.
 */
package com.elvalia.stickerlibdata.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.google.gson.annotations.SerializedName

data class RemoteStickerMarketItem(
    @SerializedName("marketGroupId")
    val marketGroupId: String,
    @SerializedName("marketGroupPreviewImage")
    val marketGroupPreviewImage: String,
    @SerializedName("marketDetailCoverImage")
    val marketDetailCoverImage: String,
    @SerializedName("fontAvailableType")
    val availableType: AvailableType,
    @SerializedName("stickerCategory")
    val remoteStickerCategory: RemoteStickerCategory
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(marketGroupId)
            writeString(marketGroupPreviewImage)
            writeString(marketDetailCoverImage)
            // The enum is stored as its name, so Creator restores it with valueOf, which throws if
            // the name matches no constant.
            writeString(availableType.name)
            writeParcelable(remoteStickerCategory, flags)
        }
    }

    class Creator : Parcelable.Creator<RemoteStickerMarketItem> {
        override fun createFromParcel(parcel: Parcel): RemoteStickerMarketItem = with(parcel) {
            // Reads must follow the write order field for field; each !! throws a
            // NullPointerException if a null was written.
            RemoteStickerMarketItem(readString()!!,
                                    readString()!!,
                                    readString()!!,
                                    AvailableType.valueOf(readString()!!),
                                    readParcelable<RemoteStickerCategory>(RemoteStickerMarketItem::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<RemoteStickerMarketItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteStickerMarketItem> = Creator()
    }
}
