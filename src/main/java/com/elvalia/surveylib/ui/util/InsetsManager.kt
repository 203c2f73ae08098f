package com.elvalia.surveylib.ui.util

import android.view.View
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object InsetsManager {

    /**
     * Shared by every caller of this object. It is filled only when the listener fires, then
     * reused for views whose root insets are not yet available.
     */
    var lastInsets: WindowInsetsCompat? = null

    fun handleInsets(
        rootView: View,
        bottomView: Space?
    ) {
        val topView: Space? = null

        // Helper function to apply the system bar insets as margins to the spacer views.
        val applyInset: (WindowInsetsCompat) -> Unit = { windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            bottomView?.apply {
                // The cast requires the spacer's parent to be a ConstraintLayout. Any other layout
                // params throw ClassCastException.
                val params = this.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = insets.bottom
                // Assigning layoutParams again requests a new layout, so the changed margin is
                // applied.
                this.layoutParams = params
            }
            topView?.apply {
                val params = this.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = insets.top
                this.layoutParams = params
            }
        }

        // Check if the view is attached and has insets available
        ViewCompat.getRootWindowInsets(rootView)?.let { insets ->
            applyInset(insets)
        } ?: run {
            // If insets are not immediately available, use the last known insets
            lastInsets?.let { insets ->
                applyInset(insets)
            } ?: run {
                // If no insets are available, set an OnApplyWindowInsetsListener to
                // asynchronously listen for when insets become available.
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                    lastInsets = insets
                    applyInset(insets)
                    // The insets are returned unconsumed, so child views still receive them.
                    insets
                }
            }
        }
    }
}
