/*
 * Top-level response pairing a base URL string with its list of raw categories.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

data class ResponseData(
    val baseUrl: String,
    val categories: List<RawCategoryData>
)
