package com.elvalia.cartoonlib.ui.edit.zalvevex.model

import i8.JsonKey

/**
 * Keep the JsonKey strings in step with toCategoryType's matches.
 */
enum class CategoryType {
    @JsonKey("standard")
    STANDARD,

    @JsonKey("color")
    COLOR,

    @JsonKey("split")
    SPLIT
}
