package com.elvalia.imageposterlib.zalvevex

import i8.JsonKey

/**
 * url is var so remote items can get prefixUrl prepended.
 */
data class ImageData(
    var url: String,
    @JsonKey("blend")
    val blendMode: BlendMode
)
