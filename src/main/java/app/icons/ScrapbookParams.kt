package app.icons

import android.graphics.Color

/**
 * How a scrapbook photo's handles (remove and scale) are drawn.
 */
object ScrapbookParams {
    @JvmField
    val iconColor: Int = Color.WHITE

    @JvmField
    val iconSize: Float = 48f
}
