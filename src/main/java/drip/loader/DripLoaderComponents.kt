/*
 * Builds the drip loading helpers once from one Context and exposes them.
 */
package drip.loader

import android.content.Context

class DripLoaderComponents(val context: Context) {
    val assetLoader = AssetLoader(context)
    val resourceProvider: AppContextHolder = AppContextHolder(context)

    val fileLoader = FileLoader()
}
