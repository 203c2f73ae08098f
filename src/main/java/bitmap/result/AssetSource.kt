/*
 * Holds the application context and its AssetManager, both taken once at construction.
 */
package bitmap.result

import android.content.Context
import android.content.res.AssetManager

class AssetSource(context: Context) {

    val appContext: Context = context.applicationContext

    val assets: AssetManager = appContext.assets
}
