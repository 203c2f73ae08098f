/*
 * Top-level parse result pairing a urlPrefix with a nullable category list.
 */
package com.elvalia.imagefxlib.zalvevex

import com.google.gson.annotations.SerializedName

data class FXResponse(
    @SerializedName("urlPrefix") val urlPrefix: String = "",
    @SerializedName("categories") var categories: List<FXCategory>? = null
)
