/*
 * Sealed set of configurations for BeforeAfterImageView, where each subtype selects one drawer and
 * carries its own inputs.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter

import android.graphics.Bitmap
import app.resource2.ImageSource

sealed class ViewState {

    data class ZoomOutWithCircleMask(
        val beforeImageBitmap: Bitmap? = null,
        val afterImageBitmap: Bitmap? = null
    ) : ViewState()

    data class ZoomAndSlideWithDivider(
        val beforeImageBitmap: Bitmap? = null,
        val afterImageBitmap: Bitmap? = null,
        val dividerWidthInPixel: Float = 0f
    ) : ViewState()

    /**
     * Unlike the zoom and slide-back states, this state has no defaults, so every field must be
     * passed, including a placeholder bitmap.
     */
    data class SlideHalfAndContinueWithDivider(
        val placeholderBitmap: Bitmap?,
        val beforeImageBitmap: Bitmap?,
        val afterImageBitmap: Bitmap?,
        val dividerWidthInPixel: Float,
        val startDelay: Long,
        val reverseDelay: Long
    ) : ViewState()

    data class SlideHalfAndBackWithDivider(
        val beforeImageBitmap: Bitmap? = null,
        val afterImageBitmap: Bitmap? = null,
        val dividerWidthInPixel: Float = 0f
    ) : ViewState()

    /**
     * This is the only state built from ImageSource values rather than bitmaps, with one
     * background and a list of foregrounds; none are nullable.
     */
    data class MultipleImageFadeTransition(
        val placeHolderMediaState: ImageSource,
        val backgroundMediaState: ImageSource,
        val foregroundMediaStates: List<ImageSource>
    ) : ViewState()

    data class FadeInFadeOut(
        val placeholderBitmap: Bitmap?,
        val beforeImageBitmap: Bitmap?,
        val afterImageBitmap: Bitmap?,
        val startDelay: Long,
        val reverseDelay: Long
    ) : ViewState()
}
