package drip.loader

import android.content.Context
import android.content.res.AssetManager

class AssetLoader(context: Context) {
    /**
     * Holding the application context means this loader never keeps an activity alive.
     */
    val appContext = context.applicationContext
    val assets: AssetManager = appContext.assets
}
