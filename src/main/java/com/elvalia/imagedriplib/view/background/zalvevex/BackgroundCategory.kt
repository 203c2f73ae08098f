/*
 * Gson-mapped background category: an integer id and an optional list of backgrounds.
 */
package com.elvalia.imagedriplib.view.background.zalvevex

import com.google.gson.annotations.SerializedName

data class BackgroundCategory(
    @SerializedName("id") var id: Int,
    @SerializedName("backgrounds") var backgrounds: List<BackgroundItem>? = null
)
