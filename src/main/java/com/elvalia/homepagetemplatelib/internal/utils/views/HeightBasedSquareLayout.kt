/*
 * Square FrameLayout whose side follows the height: measuring passes the height spec for both
 * dimensions, so the width spec is ignored.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class HeightBasedSquareLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }
}
