/*
 * A toolbar layout that inflates its views into itself and reports clicks to callers. The back
 * view forwards to onBackClick, and the save button's clicks go to a ViewClickListener built with
 * this view and 0. setToolbarData sets which controls show from a ToolbarState.
 */
package com.elvalia.cartoonlib.ui.edit.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.viewbinding.LinearImageBinding
import viewclick.ToolbarState
import viewclick.ViewClickListener

class EditToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onBackClick: (() -> Unit)? = null
    var onProClick: (() -> Unit)? = null
    var onApplyClick: (() -> Unit)? = null

    /**
     * Passing this with attachToRoot true adds the inflated views directly into this layout.
     */
    internal val binding: LinearImageBinding =
        LinearImageBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.view.setOnClickListener {
            onBackClick?.invoke()
        }
        binding.saveButton.setOnClickListener(ViewClickListener(this, 0))
    }

    fun setToolbarData(data: ToolbarState) {
        // The save button shows only while some item is opened.
        binding.saveButton.isVisible = data.anyItemOpened

        // The diamond marks a pro item that the user has not unlocked yet
        val isDiamondVisible =
            data.anyItemOpened && !data.isSubscribed && !data.itemInList && data.isPro

        binding.imageView.isVisible = isDiamondVisible
    }
}
