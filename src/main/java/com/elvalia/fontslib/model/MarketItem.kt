/*
 * Describes a market group read from JSON, with its Parcelable code generated by the Parcelize
 * plugin.
 */
package com.elvalia.fontslib.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Gson skips the transient fontItemList, so parsing never fills it from the JSON. The other fields
 * map by their SerializedName keys.
 */
@Parcelize
data class MarketItem(

    @SerializedName("marketGroupId")
    val marketGroupId: String,

    @SerializedName("marketGroupName")
    val marketGroupName: String,

    @SerializedName("marketAvailableType")
    val marketAvailableType: AvailableType,

    @SerializedName("marketGroupPreviewImage")
    val marketGroupPreviewImage: String,

    @SerializedName("marketDetailCoverImage")
    val marketDetailCoverImage: String,

    @SerializedName("marketDetailImages")
    val marketDetailImages: List<String>,

    @SerializedName("marketGroupItemIds")
    val marketGroupItemIds: List<String>,

    @kotlin.jvm.Transient
    var fontItemList: List<FontItem>
) : Parcelable
