/*
 * Gson-mapped model of one background category: id, name, pro and adjustment-hiding flags, its
 * background items and translated titles, each read from the JSON key shown.
 */
package com.elvalia.segmentationuilib.views.background.zalvevex

import com.google.gson.annotations.SerializedName

data class BackgroundCategory(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("pro")
    var pro: Boolean?,
    @SerializedName("hideAdj")
    var hideAdjustmentView: Boolean?,
    @SerializedName("backgrounds")
    var backgrounds: List<BackgroundItem>? = null,
    @SerializedName("translate")
    var backgroundCategoryTitleTranslates: List<BackgroundCategoryTitle>? = null
)
