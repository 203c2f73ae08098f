/*
 * Gson model of one portrait category with its portraits and the titles listed under the
 * "translate" key; its fields are mutable so a merge can rewrite them in place.
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import com.google.gson.annotations.SerializedName

data class PortraitCategory(

    @field:SerializedName("id")
    var id: Int,

    @field:SerializedName("name")
    var name: String? = "",

    @field:SerializedName("premium")
    var premium: Boolean? = false,

    @field:SerializedName("portraits")
    var portraits: List<PortraitItem>? = null,

    @field:SerializedName("translate")
    var portraitCategoryTitleTranslates: List<PortraitCategoryTitle>? = null
)
