package com.elvalia.superapplib.util

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Shared by all callers. It is set on the first insets dispatch and never cleared here.
 */
@JvmField
var insets: WindowInsetsCompat? = null

fun handleInsets(
    rootView: ConstraintLayout,
    layout: ConstraintLayout?,
    imageView: AppCompatImageView?
) {
    // Caches the insets and applies the system bar sizes to the given views
    val insetsListener: (WindowInsetsCompat) -> Unit = { windowInsets ->
        insets = windowInsets
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        layout?.setPadding(layout.paddingLeft, systemBars.top, layout.paddingRight, layout.paddingBottom)
        imageView?.setPadding(imageView.paddingLeft, imageView.paddingTop, imageView.paddingRight, systemBars.bottom)
    }
    // Once insets are cached, later calls apply them at once. Every call registers a listener on
    // rootView and requests fresh insets.
    val cachedInsets = insets

    // The insets are consumed, so they stop at rootView.
    ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, windowInsets ->
        insetsListener(windowInsets)
        WindowInsetsCompat.CONSUMED
    }
    if (cachedInsets != null) {
        insetsListener.invoke(cachedInsets)
    }
    ViewCompat.requestApplyInsets(rootView)
}
