package com.elvalia.cartoonlib.ui.edit.zalvevex.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName string is the lowercase form of its constant name.
 */
enum class GestureDirection {
    @SerializedName("vertical")
    VERTICAL,

    @SerializedName("vertical_reversed")
    VERTICAL_REVERSED,

    @SerializedName("horizontal")
    HORIZONTAL,

    @SerializedName("rotate_horizontal")
    ROTATE_HORIZONTAL,

    @SerializedName("rotate_vertical")
    ROTATE_VERTICAL
}
