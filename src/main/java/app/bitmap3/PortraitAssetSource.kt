package app.bitmap3

import android.content.Context
import android.content.res.AssetManager

/**
 * Holds the asset manager used to load portraits.
 *
 * @property context application context
 */
class PortraitAssetSource(context: Context) {
    /**
     * The application context is kept, so a passed activity is not retained.
     */
    val context = context.applicationContext
    val assets: AssetManager = this.context.assets
}
