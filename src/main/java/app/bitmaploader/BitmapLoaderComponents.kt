/*
 * Builds an AppAssets and an AppContextHolder from the same context when constructed.
 */
package app.bitmaploader

import android.content.Context

class BitmapLoaderComponents(val context: Context) {

    val appAssets = AppAssets(context)
    val contextHolder = AppContextHolder(context)

}
