/*
 * Immutable row model that FilterAdapter binds and DiffUtil compares; a null icon goes straight to
 * Glide.
 */
package com.elvalia.facelib.ui.views.filter

data class EditFilterData(
    val id: String,
    val name: String,
    val icon: String?,
    val isVariantBadgeVisible: Boolean,
    val selectedVariantId: String,
    val isPro: Boolean,
    val isSelected: Boolean
)
