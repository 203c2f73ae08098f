package com.elvalia.filterdatalib.zalvevex.model

import serialization.JsonKey

/**
 * Each constant maps to its lowercase JSON string via JsonKey.
 */
enum class FilterProgressDirection {
    @JsonKey("bidirectional") BIDIRECTIONAL,
    @JsonKey("unidirectional") UNIDIRECTIONAL
}
