/*
 * In both loaders this item is null while LOADING and on ERROR.
 */
package app.background.loader

data class BackgroundBitmapResult(
    val backgroundBitmapItem: BackgroundBitmapItem?
)
