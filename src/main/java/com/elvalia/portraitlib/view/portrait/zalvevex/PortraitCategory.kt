package com.elvalia.portraitlib.view.portrait.zalvevex

import json.JsonKey

/**
 * Only id is non-null. The list fields stay null when their keys are absent.
 */
data class PortraitCategory(

    @field:JsonKey("id")
    var id: Int,

    @field:JsonKey("name")
    var name: String? = "",

    @field:JsonKey("premium")
    var premium: Boolean? = false,

    @field:JsonKey("portraits")
    var portraits: List<PortraitItem>? = null,

    @field:JsonKey("translate")
    var portraitCategoryTitleTranslates: List<PortraitCategoryTitle>? = null
)
