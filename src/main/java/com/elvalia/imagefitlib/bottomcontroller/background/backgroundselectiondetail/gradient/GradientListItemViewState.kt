/*
 * Wraps one gradient model with a mutable flag that marks its list row as selected.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient

data class GradientListItemViewState(
    val gradientModel: GradientModel,
    var isSelected: Boolean = false,
)
