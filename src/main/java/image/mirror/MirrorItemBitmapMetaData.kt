/*
 * Holds one mirror item's slot, its source bitmap bounds, its flips and the matrix that draws the
 * bitmap into the slot. Both apply methods rebuild the matrix from scratch in the same order:
 * flip, uniform scale, then translate. The translation sets one axis to the given value and
 * centres the other in the slot.
 */
package image.mirror

import android.graphics.Matrix
import android.graphics.RectF
import kotlin.math.max

data class MirrorItemBitmapMetaData(
    val rectF: RectF = RectF(),
    var originalRectF: RectF = RectF(),
    val maxTranslateX: Float = 0f,
    val maxTranslateY: Float = 0f,
    val bitmapMatrix: Matrix = Matrix(),
    val flipVertical: Boolean = false,
    val flipHorizontal: Boolean = false
) {

    /**
     * The presets' form: the two flips, then the mask of the parameters left at their defaults
     * (127 all, less 32 for a given flipVertical and 64 for a given flipHorizontal).
     */
    constructor(flipVertical: Boolean, flipHorizontal: Boolean, defaults: Int) :
        this(flipVertical = flipVertical, flipHorizontal = flipHorizontal)

    fun applyTranslateX(tx: Float) {

        // The larger ratio lets the bitmap cover the slot on both axes. E.g. a 100x50 bitmap in a
        // 200x200 slot gives ratios 2 and 4, so scale 4 draws it 400x200.
        val scaleX = rectF.width() / originalRectF.width()
        val scaleY = rectF.height() / originalRectF.height()
        val scale = max(scaleX, scaleY)
        val ty = rectF.centerY() - scale * originalRectF.centerY()

        // Reset first so earlier pans do not accumulate; the translation passed in is absolute.
        bitmapMatrix.reset()

        // Flips about the point at half the bitmap's width and height.
        bitmapMatrix.preScale(
            if (flipHorizontal) -1f else 1f,
            if (flipVertical) -1f else 1f,
            originalRectF.width() / 2f,
            originalRectF.height() / 2f
        )

        bitmapMatrix.postScale(
            scale,
            scale
        )

        bitmapMatrix.postTranslate(tx, ty)
    }

    fun applyTranslateY(ty: Float) {

        // Scale as in applyTranslateX, centring horizontally instead.
        val scaleX = rectF.width() / originalRectF.width()
        val scaleY = rectF.height() / originalRectF.height()
        val scale = max(scaleX, scaleY)
        val tx = rectF.centerX() - scale * originalRectF.centerX()

        bitmapMatrix.reset()

        bitmapMatrix.preScale(
            if (flipHorizontal) -1f else 1f,
            if (flipVertical) -1f else 1f,
            originalRectF.width() / 2f,
            originalRectF.height() / 2f
        )

        bitmapMatrix.postScale(
            scale,
            scale
        )

        bitmapMatrix.postTranslate(tx, ty)
    }
}
