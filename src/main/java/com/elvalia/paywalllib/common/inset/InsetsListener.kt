/*
 * Caches each incoming window-insets value in InsetsManager, then hands it to the wrapped
 * callback.
 */
package com.elvalia.paywalllib.common.inset

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

internal class InsetsListener(val listener: (insets: WindowInsetsCompat) -> Unit) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        InsetsManager.lastInsets = windowInsets
        listener.invoke(windowInsets)
        // CONSUMED means children of this view see no remaining insets.
        return WindowInsetsCompat.CONSUMED
    }
}
