/*
 * Serializable record linking one chosen filter, variant and category to an image.
 */
package com.elvalia.facelib.data.photoprocess

import kotlinx.serialization.Serializable

@Serializable
data class AppliedFilter(
    val filterId: String,
    val variantId: String,
    val imageId: String,
    val imageUrl: String,
    val categoryId: String
)
