/*
 * Turns system-bar insets into margins, putting the bottom inset on the bottom view and the top
 * inset on the top view; a null view is skipped.
 */
package com.elvalia.superapplib.util

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat

internal class InsetsApplier(val bottomView: View?, val topView: View?) : (WindowInsetsCompat) -> Unit {

    override fun invoke(windowInsets: WindowInsetsCompat) {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        if (bottomView != null) {
            // The cast throws unless the view's layout params are ConstraintLayout ones; the
            // margin is overwritten, so repeated calls with a 48 px inset leave it at 48.
            val bottomLayoutParams = bottomView.layoutParams as ConstraintLayout.LayoutParams
            bottomLayoutParams.bottomMargin = insets.bottom
            bottomView.layoutParams = bottomLayoutParams
        }

        if (topView != null) {
            val topLayoutParams = topView.layoutParams as ConstraintLayout.LayoutParams
            topLayoutParams.topMargin = insets.top
            topView.layoutParams = topLayoutParams
        }
    }
}
