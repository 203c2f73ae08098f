package com.elvalia.segmentationuilib.views.background.zalvevex

import i8.b_2

/**
 * Ids key the asset/remote merge, and the mapper copies pro and hideAdj onto each background item.
 */
data class BackgroundCategory(
    @b_2("id")
    var id: Int,
    @b_2("name")
    var name: String? = "",
    @b_2("pro")
    var pro: Boolean?,
    @b_2("hideAdj")
    var hideAdjustmentView: Boolean?,
    @b_2("backgrounds")
    var backgrounds: List<BackgroundItem>? = null,
    @b_2("translate")
    var backgroundCategoryTitleTranslates: List<BackgroundCategoryTitle>? = null
)
