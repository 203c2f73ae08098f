/*
 * The four filter categories, matching FilterResponse's four lists.
 */
package com.elvalia.filterdatalib.zalvevex.model

enum class FilterTypeContainer {
    FILTER,
    GLITCH,
    OVERLAY,
    ADJUST
}
