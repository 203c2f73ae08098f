/*
 * Two color strings for an item's duotone, parsed with Color.parseColor.
 */
package com.elvalia.duotonelib.zalvevex

data class DuoColorData(
    val lightColor: String,
    val darkColor: String
)
