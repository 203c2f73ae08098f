/*
 * Square FrameLayout whose side follows the width: measuring passes the width spec for both
 * dimensions, so the height spec is ignored.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class WidthBasedSquareLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
