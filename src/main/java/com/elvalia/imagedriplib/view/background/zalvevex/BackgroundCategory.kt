package com.elvalia.imagedriplib.view.background.zalvevex

import serialization.JsonKey

/**
 * backgrounds stays null when the JSON omits it; the combine mapper treats null as an empty list.
 */
data class BackgroundCategory(
    @JsonKey("id") var id: Int,
    @JsonKey("backgrounds") var backgrounds: List<BackgroundItem>? = null
)
