package app.bitmap3

import android.content.Context

/**
 * Create Necessary Objects for data load operations.
 */
class PortraitLoaderComponent(val context: Context) {

    val assetSource = PortraitAssetSource(context)
    /**
     * Unlike assetSource, this keeps the context exactly as passed.
     */
    val contextHolder: ContextHolder = ContextHolder(context)
    val cache: PortraitCache = PortraitCache()
}
