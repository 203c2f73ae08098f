/*
 * Filter progress direction, parsed from lowercase JSON names.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName

enum class FilterProgressDirection {
    @SerializedName("bidirectional") BIDIRECTIONAL,
    @SerializedName("unidirectional") UNIDIRECTIONAL
}
