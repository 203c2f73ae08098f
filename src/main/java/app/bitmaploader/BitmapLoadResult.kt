/*
 * Pairs the back-layer and front-layer load results, either of which may be null.
 */
package app.bitmaploader

data class BitmapLoadResult(
    val backgroundResult: BackgroundBitmapLoadResult?,
    val foregroundResult: ForegroundBitmapLoadResult?
)
