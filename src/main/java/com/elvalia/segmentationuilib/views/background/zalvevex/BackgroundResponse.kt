/*
 * Top-level background payload parsed by Gson; categories stays null when the JSON omits it.
 */
package com.elvalia.segmentationuilib.views.background.zalvevex

import com.google.gson.annotations.SerializedName

data class BackgroundResponse(
    @SerializedName("version")
    val version: Int = 0,
    @SerializedName("urlPrefix")
    val urlPrefix: String = "",
    @SerializedName("categories")
    var categories: List<BackgroundCategory>? = null
)
