/*
 * One image layer: a URL, which the mapper may prefix, and its blend mode.
 */
package com.elvalia.imageposterlib.zalvevex

import com.google.gson.annotations.SerializedName

data class ImageData(
    var url: String,
    @SerializedName("blend")
    val blendMode: BlendMode
)
