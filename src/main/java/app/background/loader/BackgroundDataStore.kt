/*
 * Builds one asset provider, context holder and resource source from a single context.
 */
package app.background.loader

import android.content.Context

class BackgroundDataStore(val context: Context) {
    val assetSource = AssetProvider(context)

    val contextHolder = ContextHolder(context)

    val resourceSource = BackgroundResourceSource()
}
