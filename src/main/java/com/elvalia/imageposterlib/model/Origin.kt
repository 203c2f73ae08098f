package com.elvalia.imageposterlib.model

/**
 * Where a poster item comes from; NONE until ItemCombineMapper marks it ASSET or REMOTE.
 */
enum class Origin {
    NONE, ASSET, REMOTE
}
