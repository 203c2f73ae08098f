/*
 * Collapsible row of variant chips: tapping the toggle image expands the chip container, and
 * tapping the container's first child collapses it again. The view starts hidden, and setData
 * shows it only for two or more variants, then rebuilds the chips as ItemVariantView children that
 * report their ids through onVariantClicked. isListHidden records that the list has not yet been
 * auto-expanded.
 */
package com.elvalia.facelib.ui.views.variant

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ext.hide
import app.ext.show
import viewbinding.FilterVariantViewBinding

class FilterVariantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = FilterVariantViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    var onVariantClicked: ((String) -> Unit)? = null

    var isListHidden: Boolean = true

    init {
        hide()
        binding.imgVariant.setOnClickListener {
            binding.imgVariant.hide()
            binding.variantListContainer.show()
        }
    }

    /**
     * On setData with variant list
     *< 2 item returns hidden FilterVariantView
     * isListHidden and no variant applied -> variantImage will be seen, list is gone
     * isListHidden and any variant applied -> variantImage will be gone, list is displayed
     */
    fun setData(variantList: List<VariantData>) {
        if (variantList.size < 2) {
            hide()
            return
        }

        show()

        // While isListHidden is true, an applied variant expands the list and clears the flag.
        // After that neither branch runs, so later calls leave the toggle and list as the user
        // last set them. With no applied variant, the toggle image shows instead.
        if (isListHidden && isVisible && variantList.none { it.isApplied }) {
            binding.variantListContainer.hide()
            binding.imgVariant.show()
        } else if (isListHidden && isVisible) {
            binding.imgVariant.hide()
            binding.variantListContainer.show()
            isListHidden = false
        }

        val container = binding.variantListContainer
        // Child 0 is the layout's origin image and must exist. It is saved before removeAllViews
        // and added back ahead of the new chips, so it survives every rebuild.
        val originVariantImage = container.getChildAt(0).apply {
            setOnClickListener {
                container.hide()
                binding.imgVariant.show()
            }
        }

        container.removeAllViews()
        container.addView(originVariantImage)

        variantList.forEach { variantData ->
            container.addView(
                ItemVariantView(container.context).apply {
                    setData(variantData)
                    onClicked = { variantId -> onVariantClicked?.invoke(variantId) }
                }
            )
        }
    }
}
