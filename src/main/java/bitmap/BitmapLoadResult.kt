/*
 * Groups an optional background result with any number of foreground layer results.
 */
package bitmap

data class BitmapLoadResult(
    val backgroundBitmapLoadResult: BackgroundBitmapLoadResult?,
    val foregroundBitmapLoadResultList: List<ForegroundBitmapLoadResult>
)
