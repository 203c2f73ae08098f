package com.elvalia.popartlib.model

/**
 * Wrapper for the filter list response.
 */
data class FilterResponseWrapper(
    val filters: List<FilterDataModel>? = null
)
