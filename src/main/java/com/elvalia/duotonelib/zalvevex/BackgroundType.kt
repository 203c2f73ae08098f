/*
 * Kinds of item background; Gson reads each one from the JSON string matching its constant name.
 */
package com.elvalia.duotonelib.zalvevex

import com.google.gson.annotations.SerializedName

enum class BackgroundType {
    @SerializedName("GRADIENT_LINEAR")
    GRADIENT_LINEAR,
    @SerializedName("GRADIENT_RADIAL")
    GRADIENT_RADIAL,
    @SerializedName("SINGLE_COLOR")
    SINGLE_COLOR
}
