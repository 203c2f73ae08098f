package com.elvalia.cartoonlib.ui.edit.zalvevex.model

import serialization.JsonKey

/**
 * The JsonKey names "left" and "right" map serialized values onto these constants.
 */
enum class MotionDirection {
    @JsonKey("left")
    LEFT,

    @JsonKey("right")
    RIGHT,
}
