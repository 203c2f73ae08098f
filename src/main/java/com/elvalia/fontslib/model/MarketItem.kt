package com.elvalia.fontslib.model

import android.os.Parcelable
import json.JsonKey
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties; fontItemList alone has no
 * JsonKey.
 */
@Parcelize
data class MarketItem(

    @JsonKey("marketGroupId")
    val marketGroupId: String,

    @JsonKey("marketGroupName")
    val marketGroupName: String,

    @JsonKey("marketAvailableType")
    val marketAvailableType: AvailableType,

    @JsonKey("marketGroupPreviewImage")
    val marketGroupPreviewImage: String,

    @JsonKey("marketDetailCoverImage")
    val marketDetailCoverImage: String,

    @JsonKey("marketDetailImages")
    val marketDetailImages: List<String>,

    @JsonKey("marketGroupItemIds")
    val marketGroupItemIds: List<String>,

    @kotlin.jvm.Transient
    var fontItemList: List<FontItem>
) : Parcelable
