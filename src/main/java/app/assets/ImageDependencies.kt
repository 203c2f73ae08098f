package app.assets

import android.content.Context

/**
 * Each instance builds its own AssetsProvider and the asset and file mask loaders.
 */
internal class ImageDependencies(context: Context) {

    private val assetsProvider = AssetsProvider(context)

    val assetMaskLoader: AssetMaskBitmapLoader = AssetMaskBitmapLoader(assetsProvider)

    val fileMaskLoader: FileMaskBitmapLoader = FileMaskBitmapLoader()
}
