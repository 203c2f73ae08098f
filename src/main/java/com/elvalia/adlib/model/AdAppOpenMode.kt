package com.elvalia.adlib.model

/**
 * Whether this ad format runs; value is the number that the ad config (local and remote) holds.
 */
enum class AdAppOpenMode(val value: Int) {
    OFF(0),
    NORMAL(1);

    companion object {
        /** The mode for a config value; an unknown value throws IllegalArgumentException. */
        fun valueOf(value: Int): AdAppOpenMode =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("No AdAppOpenMode for $value")
    }
}
