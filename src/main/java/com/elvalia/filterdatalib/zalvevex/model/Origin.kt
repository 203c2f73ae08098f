/*
 * Lists the three values a filter model's origin property can take.
 */
package com.elvalia.filterdatalib.zalvevex.model

enum class Origin {
    NONE,
    ASSET,
    REMOTE
}
