package com.elvalia.facelib.ui.views.variant

/**
 * Variant id has necessary to understand which variant clicked
 * Text message for variant item to display
 * isApplied for toolbar's variant icon visibility
 * isSelected for select variant item to display
 */
data class VariantData(
    val isApplied: Boolean,
    val id: String,
    val isSelected: Boolean,
    val text: String
)
