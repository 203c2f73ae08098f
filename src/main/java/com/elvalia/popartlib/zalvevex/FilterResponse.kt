/*
 * Holds the parsed filter list. filters stays null when the source omits it.
 */
package com.elvalia.popartlib.zalvevex

data class FilterResponse(val filters: List<Filter>? = null)
