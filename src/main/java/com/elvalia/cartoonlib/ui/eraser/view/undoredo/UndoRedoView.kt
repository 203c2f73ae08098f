/*
 * Shows an undo image and a redo image. A click on either runs whichever callback is set at that
 * moment. Callers push an UndoRedoState through setState, which enables each image and tints it
 * with the active or passive color.
 */
package com.elvalia.cartoonlib.ui.eraser.view.undoredo

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.resources.CartoonLibColors
import undoredo.UndoRedoState
import app.viewbinding.ImagePairBinding

class UndoRedoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so both images become children of this layout
     * during construction.
     */
    private val binding: ImagePairBinding =
        ImagePairBinding.inflate(LayoutInflater.from(context), this, true)

    var onUndoClick: (() -> Unit)? = null

    var onRedoClick: (() -> Unit)? = null

    /**
     * The listeners read the callbacks only when a click happens, so they may be set after
     * construction. A null callback makes the click do nothing.
     */
    init {
        binding.firstImage.setOnClickListener {
            onUndoClick?.invoke()
        }
        binding.secondImage.setOnClickListener {
            onRedoClick?.invoke()
        }
    }

    fun setState(state: UndoRedoState) {
        binding.firstImage.isEnabled = state.isUndoActive
        binding.secondImage.isEnabled = state.isRedoActive
        // SRC_IN keeps each image's alpha shape and replaces its color with the chosen tint.
        binding.firstImage.setColorFilter(
            ContextCompat.getColor(
                binding.firstImage.context,
                if (state.isUndoActive) CartoonLibColors.cartoonlib_undo_redo_active_color else CartoonLibColors.cartoonlib_undo_redo_passive_color
            ), PorterDuff.Mode.SRC_IN
        )
        binding.secondImage.setColorFilter(
            ContextCompat.getColor(
                binding.secondImage.context,
                if (state.isRedoActive) CartoonLibColors.cartoonlib_undo_redo_active_color else CartoonLibColors.cartoonlib_undo_redo_passive_color
            ), PorterDuff.Mode.SRC_IN
        )
    }
}
