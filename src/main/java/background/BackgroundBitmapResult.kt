/*
 * Wraps one background bitmap item, which may be null.
 */
package background

data class BackgroundBitmapResult(val backgroundBitmapItem: BackgroundBitmapItem?)
