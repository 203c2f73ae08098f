package bitmap.result

import android.content.Context

/**
 * Each instance builds its own AssetSource.
 */
internal class FxLoaderComponents(val context: Context) {
    val assetSource = AssetSource(context)
}
