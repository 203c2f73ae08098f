/*
 * Gson model pairing a category title name with its code.
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import com.google.gson.annotations.SerializedName

data class PortraitCategoryTitle(
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("code")
    val code: String
)
