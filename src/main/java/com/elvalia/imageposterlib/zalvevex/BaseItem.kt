package com.elvalia.imageposterlib.zalvevex

import com.elvalia.imageposterlib.model.Origin

import i8.JsonKey

/**
 * origin stays NONE until ItemCombineMapper marks it ASSET or REMOTE.
 */
data class BaseItem(
    @JsonKey("id")
    val itemId: String,
    var iconUrl: String,
    @JsonKey("pro")
    val availableType: AvailableType,
    val data: BaseData,
    var origin: Origin = Origin.NONE
)
