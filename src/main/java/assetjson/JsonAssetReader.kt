package assetjson

import android.content.Context
import android.content.res.AssetManager
import app.json.GsonParser

/**
 * Asset reader for json files.
 *
 * @param appContext context whose assets are read
 * @property gsonConverter json parser
 */
class JsonAssetReader(appContext: Context,
                      val gsonConverter: GsonParser) {

    val assets: AssetManager

    //region INITIALIZATION
    init {
        // The asset manager is taken once from the given context at construction.
        assets = appContext.assets
    }
    //endregion
}
