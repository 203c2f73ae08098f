/*
 * Blend modes read from lowercase JSON names, each carrying an integer code from 0 to 3 in
 * declared order.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName

enum class FilterModelBlendMode(val blendMode: Int) {
    @SerializedName("normal")
    NORMAL(0),

    @SerializedName("multiply")
    MULTIPLY(1),

    @SerializedName("overlay")
    OVERLAY(2),

    @SerializedName("screen")
    SCREEN(3)
}
