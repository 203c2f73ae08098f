/*
 * Consumer that either forwards a value to a function target or, for a kind other than 0, 1 or 2,
 * shows a thumbnail result in an image viewer fragment, sizing the preview to the bitmap's aspect
 * ratio.
 */
package com.elvalia.imagedriplib.view.drip

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.imagesharelib.ImageViewerFragment
import com.elvalia.imagesharelib.ThumbnailResult
import functions.Consumer

class DripBitmapConsumer(
    private val target: Any,
    private val kind: Int,
) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Unit).invoke(value)
            1 -> (target as (Any?) -> Unit).invoke(value)
            2 -> (target as (Any?) -> Unit).invoke(value)
            else -> {
                val fragment = target as ImageViewerFragment
                val result = value as ThumbnailResult
                val bitmap = result.bitmap
                // A null, recycled or zero-sized bitmap changes nothing, so the loading view stays
                // visible.
                if (bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0) {
                    val bmp = result.bitmap
                    if (bmp != null) {
                        val preview = fragment.binding.imageViewPreview
                        val lp = preview.layoutParams as ConstraintLayout.LayoutParams
                        // For an 800×600 bitmap the ratio becomes "800:600"; assigning
                        // layoutParams back makes the view lay out again with it.
                        lp.dimensionRatio = "${bmp.width}:${bmp.height}"
                        preview.layoutParams = lp
                        fragment.binding.imageViewPreview.setImageBitmap(bmp)
                        fragment.binding.imageViewPreview.animate().alpha(1f).setDuration(150).start()
                        fragment.binding.loadingView.visibility = View.GONE
                    }
                }
            }
        }
    }
}
