/*
 * Sizes optional top and bottom Space views to the system-bar insets by setting their
 * ConstraintLayout margins, driven by an InsetsListener on the root view and by the shared cached
 * insets.
 */
package com.elvalia.paywalllib.common.inset

import android.view.View
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

internal object InsetsManager {

    /**
     * Shared by every call; set only by InsetsListener and null until the first dispatch.
     */
    var lastInsets: WindowInsetsCompat? = null

    fun handleInsets(rootView: View, bottomView: Space?, topView: Space?) {
        val listener: (insets: WindowInsetsCompat) -> Unit = { windowInsets: WindowInsetsCompat ->
            val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            bottomView?.let {
                // The cast throws unless the Space sits in a ConstraintLayout; writing
                // layoutParams back requests a new layout.
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomMargin = systemInsets.bottom
                it.layoutParams = layoutParams
            }

            topView?.let {
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = systemInsets.top
                it.layoutParams = layoutParams
            }
        }

        // Every call registers a listener on rootView; once insets have been seen, the cached
        // value is also applied directly until fresh insets arrive.
        ViewCompat.setOnApplyWindowInsetsListener(
            rootView,
            InsetsListener(listener)
        )
        lastInsets?.let { listener.invoke(it) }
    }
}
