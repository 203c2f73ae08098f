/*
 * Top-level Gson shape of the portrait data: a version defaulting to 0 and a nullable category
 * list.
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import com.google.gson.annotations.SerializedName

data class PortraitResponse(
        @SerializedName("version")
        val version: Int = 0,

        @SerializedName("categories")
        var categories: List<PortraitCategory>? = null) {
}
