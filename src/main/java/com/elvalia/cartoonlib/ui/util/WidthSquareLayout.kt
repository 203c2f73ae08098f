/*
 * A FrameLayout that passes its width measure spec for both dimensions, so its height always
 * matches its width and it measures square.
 */
package com.elvalia.cartoonlib.ui.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class WidthSquareLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
