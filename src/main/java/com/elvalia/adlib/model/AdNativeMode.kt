package com.elvalia.adlib.model

/**
 * Whether this ad format runs; value is the number that the ad config (local and remote) holds.
 */
enum class AdNativeMode(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        /** The mode for a config value; an unknown value throws IllegalArgumentException. */
        fun valueOf(value: Int): AdNativeMode =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("No AdNativeMode for $value")
    }
}
