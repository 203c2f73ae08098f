/*
 * Wraps a mask holder that may be null, so readers must check it.
 */
package app.assets

data class MaskBitmapResult(
    val maskBitmapItem: MaskBitmapHolder?
)
