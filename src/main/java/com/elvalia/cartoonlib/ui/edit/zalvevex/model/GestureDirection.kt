package com.elvalia.cartoonlib.ui.edit.zalvevex.model

import i8.JsonKey

/**
 * Each JsonKey string is the lowercase form of its constant name.
 */
enum class GestureDirection {
    @JsonKey("vertical")
    VERTICAL,

    @JsonKey("vertical_reversed")
    VERTICAL_REVERSED,

    @JsonKey("horizontal")
    HORIZONTAL,

    @JsonKey("rotate_horizontal")
    ROTATE_HORIZONTAL,

    @JsonKey("rotate_vertical")
    ROTATE_VERTICAL
}
