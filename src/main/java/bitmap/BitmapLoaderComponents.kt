/*
 * Builds the asset and remote bitmap loaders once from a context; the asset loader reads through
 * its own AssetContext.
 */
package bitmap

import android.content.Context

class BitmapLoaderComponents(
    val context: Context
) {

    val assetContext = AssetContext(
        context = context
    )

    val assetBitmapLoader = AssetBitmapLoader(assetContext)

    val remoteBitmapLoader = RemoteBitmapLoader()
}
