/*
 * Maps a click to an action chosen by the integer type code. Code 0 closes a DefaultDialogFragment
 * and posts a secondary choice under the same result key and bundle layout as the primary
 * listener. Code 1 hides a FilterVariantView's variant list and shows its image. Code 4 fires a
 * FontSelectionView's market callback. Any other code does nothing.
 */
package com.elvalia.enhancementlib.dialog.default_

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.elvalia.facelib.ui.views.variant.FilterVariantView
import com.elvalia.texteditorlib.ui.view.fonts.FontSelectionView
import app.ext.hide
import app.ext.show

/**
 * Click listener shared by several views; [type] tells which kind of object [target] is.
 */
class DefaultDialogSecondaryClickListener(private val target: Any, private val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as DefaultDialogFragment
                fragment.dismissAllowingStateLoss()
                fragment.requireArguments().let { bundle ->
                    val defaultDialogFragmentRequestKey =
                        bundle.getString("DefaultDialogFragmentRequestKey", "")
                    val action = DefaultDialogAction.Secondary(defaultDialogFragmentRequestKey)
                    val reason = bundle.getString("DefaultDialogFragmentReasonKey")
                    val resultBundle = Bundle()
                    resultBundle.putParcelable("ProcessingIncompleteAction", action)
                    if (reason != null) {
                        resultBundle.putString("ProcessingIncompleteReason", reason)
                    }
                    fragment.setFragmentResult(
                        "EnhancementLibDefaultDialogResultHelper",
                        resultBundle
                    )
                }
            }
            1 -> {
                val variantView = target as FilterVariantView
                // Hiding the list and showing the image swaps which of the two is visible.
                variantView.binding.variantListContainer.hide()
                variantView.binding.imgVariant.show()
            }
            4 -> {
                val fontSelectionView = target as FontSelectionView
                // If no listener is set, the safe call makes the click do nothing.
                fontSelectionView.fontMarketSelectedListener?.invoke()
            }
        }
    }
}
