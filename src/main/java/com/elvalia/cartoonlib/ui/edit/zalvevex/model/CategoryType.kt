package com.elvalia.cartoonlib.ui.edit.zalvevex.model

import com.google.gson.annotations.SerializedName

/**
 * Keep the SerializedName strings in step with toCategoryType's matches.
 */
enum class CategoryType {
    @SerializedName("standard")
    STANDARD,

    @SerializedName("color")
    COLOR,

    @SerializedName("split")
    SPLIT
}
