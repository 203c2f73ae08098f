package com.elvalia.portraitlib.view.portrait.zalvevex

import json.JsonKey

/**
 * Without a value, categories stays null rather than an empty list, so readers must handle null.
 */
data class PortraitResponse(
        @JsonKey("version")
        val version: Int = 0,

        @JsonKey("categories")
        var categories: List<PortraitCategory>? = null) {
}
