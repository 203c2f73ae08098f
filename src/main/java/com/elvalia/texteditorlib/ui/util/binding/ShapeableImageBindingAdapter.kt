/*
 * Applies the cornerRadius attribute by copying the view's current shape model with all four
 * corners set to the given pixel size.
 */
package com.elvalia.texteditorlib.ui.util.binding

import androidx.databinding.BindingAdapter
import com.google.android.material.imageview.ShapeableImageView

@BindingAdapter(value = ["cornerRadius"])
fun applyCornerRadius(shapableImageView: ShapeableImageView, cornerRadius: Float) {
    shapableImageView.shapeAppearanceModel =
        shapableImageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(cornerRadius).build()
}
