package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.blend

import android.graphics.RectF

/**
 * Left offset that centres this rect, scaled by [scale], in a parent [parentWidth] wide: the free
 * width divided by [divisor] (2 centres it).
 */
fun RectF.centerInParentLeft(scale: Float, parentWidth: Float, divisor: Float): Float =
    (parentWidth - width() * scale) / divisor
