package app.assets

import android.content.Context

/**
 * Each instance builds its own AssetsProvider, TextLayoutUtil and ErasedCartoonCreator.
 */
internal class ImageDependencies(context: Context) {

    private val assetsProvider = AssetsProvider(context)

    private val helper: TextLayoutUtil = TextLayoutUtil()

    private val cache: ErasedCartoonCreator = ErasedCartoonCreator()
}
