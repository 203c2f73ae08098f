/*
 * Gson-mapped response holding a urlPrefix string and a nullable category list that defaults to
 * null.
 */
package com.elvalia.imagedriplib.view.background.zalvevex

import com.google.gson.annotations.SerializedName

data class BackgroundResponse(
    @field:SerializedName("urlPrefix") val urlPrefix: String,
    @field:SerializedName("categories") var categories: List<BackgroundCategory>? = null
)
