/*
 * Lists the filter kinds named in filter JSON, each carrying an event suffix. Helpers group the
 * kinds by dotted background and by duo coloring.
 */
package com.elvalia.popartlib.zalvevex

import com.google.gson.annotations.SerializedName

/**
 * Several constants share the same eventSuffix, so it cannot identify a single type.
 */
enum class FilterType(val eventSuffix: String) {

    @SerializedName("SATURATION_SCREEN")
    SATURATION_SCREEN("_hdr"),

    @SerializedName("SATURATION_SCREEN_DOTTED")
    SATURATION_SCREEN_DOTTED("_dotted"),

    @SerializedName("SATURATION_MULTIPLY")
    SATURATION_MULTIPLY("_hdr"),

    @SerializedName("SATURATION_MULTIPLY_DOTTED")
    SATURATION_MULTIPLY_DOTTED("_dotted"),

    @SerializedName("SATURATION_DUO")
    SATURATION_DUO("_hdr"),

    @SerializedName("SATURATION_DUO_DOTTED")
    SATURATION_DUO_DOTTED("_dotted"),

    @SerializedName("THRESHOLD_ADD")
    THRESHOLD_ADD("_threshold"),

    @SerializedName("THRESHOLD_MULTIPLY")
    THRESHOLD_MULTIPLY("_threshold"),

    @SerializedName("THRESHOLD_DUO")
    THRESHOLD_DUO("_threshold");

    fun hasDottedBg(): Boolean {
        return this == SATURATION_SCREEN_DOTTED
                || this == SATURATION_MULTIPLY_DOTTED
                || this == SATURATION_DUO_DOTTED
    }

    /**
     * Filter.mapTo builds duotone color filters only when some type returns true here.
     * SATURATION_DUO_DOTTED is also dotted.
     */
    fun isDuo(): Boolean {
        return this == THRESHOLD_DUO
                || this == SATURATION_DUO_DOTTED
                || this == SATURATION_DUO
    }
}
