package com.elvalia.imagedriplib.view.background.zalvevex

import json.JsonKey

data class BackgroundResponse(
    @field:JsonKey("urlPrefix") val urlPrefix: String,
    @field:JsonKey("categories") var categories: List<BackgroundCategory>? = null
)
