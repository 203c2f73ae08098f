/*
 * Keeps the application context and its asset manager, both read once at construction.
 */
package background

import android.content.Context
import android.content.res.AssetManager

class AppAssets(context: Context) {
    val applicationContext: Context = context.applicationContext
    val assets: AssetManager = applicationContext.assets
}
