/*
 * Holds the application context's AssetManager together with a GsonProvider that wraps a default
 * Gson instance.
 */
package app.magic.parser

import android.content.Context
import com.google.gson.Gson

class MagicAssetJsonParser(context: Context) {
    private val appContext = context.applicationContext
    val assets = appContext.assets
    val gsonParser = GsonProvider(Gson())
}
