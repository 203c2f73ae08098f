/*
 * Wraps the application context of whatever context is given and exposes its asset manager.
 */
package bitmap

import android.content.Context

class AssetContext(
    context: Context
) {
    val context = context.applicationContext
    val assets = this.context.assets
}
