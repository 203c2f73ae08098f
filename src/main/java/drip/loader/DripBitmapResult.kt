package drip.loader

/**
 * All bitmap result in one place
 */
data class DripBitmapResult(
    val dripBitmapItem: DripBitmapItem?,
    val shadowBitmapItem: ShadowBitmapItem?
)
