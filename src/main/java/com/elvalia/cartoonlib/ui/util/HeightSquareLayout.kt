/*
 * A RelativeLayout that passes its height measure spec for both dimensions, so its width always
 * matches its height and it measures square.
 */
package com.elvalia.cartoonlib.ui.util

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class HeightSquareLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }
}
