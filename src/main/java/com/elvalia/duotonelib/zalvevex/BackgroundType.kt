package com.elvalia.duotonelib.zalvevex

import json.JsonKey

/**
 * JsonKey values must match the type strings in the JSON exactly.
 */
enum class BackgroundType {
    @JsonKey("GRADIENT_LINEAR")
    GRADIENT_LINEAR,
    @JsonKey("GRADIENT_RADIAL")
    GRADIENT_RADIAL,
    @JsonKey("SINGLE_COLOR")
    SINGLE_COLOR
}
