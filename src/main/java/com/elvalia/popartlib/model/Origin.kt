package com.elvalia.popartlib.model

/**
 * Origin of filter
 *
 * Filter origin can be none, asset or remote.
 */
enum class Origin {
    /**
     * Default for a model until it is tagged as asset or remote.
     */
    NONE,
    ASSET,
    REMOTE
}
