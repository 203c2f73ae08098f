/*
 * Exposes the application context's AssetManager, so this object does not hold on to a short-lived
 * context passed in.
 */
package app.background.loader

import android.content.Context
import android.content.res.AssetManager

class AssetProvider(
    context: Context
) {
    // application context
    private val context: Context

    // asset manager
    val assets: AssetManager


    init {
        this.context = context.applicationContext
        this.assets = this.context.assets
    }
}
