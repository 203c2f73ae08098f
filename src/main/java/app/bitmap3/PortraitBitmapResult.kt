package app.bitmap3

/**
 * Represents result object.
 *
 * @property portraitLayerBitmapItem
 */
data class PortraitBitmapResult(
    val portraitLayerBitmapItem: BitmapResult?
) {
}
