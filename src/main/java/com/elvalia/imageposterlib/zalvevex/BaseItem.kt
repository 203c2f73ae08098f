/*
 * One catalogue entry read from the JSON "id" and "pro" keys. ItemCombineMapper sets origin, which
 * does not come from the JSON.
 */
package com.elvalia.imageposterlib.zalvevex

import com.elvalia.imageposterlib.model.Origin

import com.google.gson.annotations.SerializedName

data class BaseItem(
    @SerializedName("id")
    val itemId: String,
    var iconUrl: String,
    @SerializedName("pro")
    val availableType: AvailableType,
    val data: BaseData,
    var origin: Origin = Origin.NONE
)
