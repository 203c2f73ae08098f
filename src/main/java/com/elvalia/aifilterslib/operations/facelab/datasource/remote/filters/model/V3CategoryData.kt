package com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model

import java.util.Locale

/**
 * A filter category as the platform lists it: the genders it is offered for, an icon for each,
 * its title by language code and its filters.
 */
data class V3CategoryData(
    val categoryId: String,
    val gender: List<Gender>,
    val maleIcon: String?,
    val femaleIcon: String?,
    val title: Map<String, String>?,
    val filters: List<V3Filter>,
)

/** The title in the device's language, else in English; null when it has neither. */
fun Map<String, String>?.value(): String? =
    this?.get(Locale.getDefault().language) ?: this?.get("en")
