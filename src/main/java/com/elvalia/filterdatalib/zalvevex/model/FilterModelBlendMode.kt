package com.elvalia.filterdatalib.zalvevex.model

import serialization.JsonKey

/**
 * JSON uses the lowercase names; blendMode carries the integer codes 0 to 3.
 */
enum class FilterModelBlendMode(val blendMode: Int) {
    @JsonKey("normal")
    NORMAL(0),

    @JsonKey("multiply")
    MULTIPLY(1),

    @JsonKey("overlay")
    OVERLAY(2),

    @JsonKey("screen")
    SCREEN(3)
}
