/*
 * Single variant chip that shows a VariantData's text and selection styling and reports the
 * variant's id when clicked. setData stores the id in the name view's tag, and the click listener
 * casts that tag back to a String, so setData must run before the chip is clicked.
 */
package com.elvalia.facelib.ui.views.variant

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.resource.ColorRes
import app.resource.DrawableRes
import viewbinding.ItemVariantBinding

class ItemVariantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ItemVariantBinding.inflate(
        LayoutInflater.from(context),
        this,
        true // attach to `this` and includes as is
    )

    var onClicked: ((String) -> Unit)? = null

    init {
        binding.clickableContainer.setOnClickListener {
            onClicked?.invoke(binding.tvVariantName.tag as String)
        }
    }

    fun setData(variantData: VariantData) {
        binding.tvVariantName.text = variantData.text
        binding.tvVariantName.tag = variantData.id

        // Only isSelected chooses the styling; isApplied is not read here.
        when {
            variantData.isSelected -> {
                binding.tvVariantName.setBackgroundResource(DrawableRes.facelib_oval_on_surface)
                binding.tvVariantName.setTextColor(ContextCompat.getColor(context, ColorRes.facelib_variant_selected_text_color))
            }

            else -> {
                binding.tvVariantName.setBackgroundResource(DrawableRes.facelib_variant_unselected_item_bg)
                binding.tvVariantName.setTextColor(ContextCompat.getColor(context, ColorRes.facelib_variant_unselected_text_color))
            }
        }
    }
}
