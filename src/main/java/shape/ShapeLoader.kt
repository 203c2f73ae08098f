package shape

import android.content.Context

/**
 * Loads a shape's layer bitmaps from the app's assets. Keeps only the application context.
 */
class ShapeLoader(context: Context) {
    val assets = context.applicationContext.assets
}
