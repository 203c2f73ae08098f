/*
 * Pairs a name with a code, read by Gson from matching JSON keys.
 */
package com.elvalia.imagefxlib.zalvevex

import com.google.gson.annotations.SerializedName

data class FxCategoryTitle(
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String
)
