/*
 * Exposes the application context's AssetManager and keeps no reference to the context passed in.
 */
package app.assets

import android.content.Context

class AssetsProvider(context: Context) {
    private val appContext = context.applicationContext
    val assets = appContext.assets
}
