package bitmap.result

import android.content.Context

/**
 * Each instance builds its own AssetSource, PurchaseEvent and FxCache.
 */
internal class FxLoaderComponents(val context: Context) {
    val assetSource = AssetSource(context)
    val fxHelper = PurchaseEvent()
    val fxCache = FxCache()
}
