package com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model

/**
 * A filter of a category: the genders it is offered for and its variants (each variant id is what
 * the platform applies).
 */
data class V3Filter(
    val id: String,
    val gender: List<Gender>,
    val variants: List<String>,
    val type: FilterType?,
)
