package app.magic.parser

import android.content.Context
import com.google.gson.Gson

class MagicAssetJsonParser(context: Context) {
    /**
     * Keeps the application context rather than the caller's, so no Activity is retained.
     */
    private val appContext = context.applicationContext
    private val assets = appContext.assets
    private val gsonParser = GsonProvider(Gson())
}
