/*
 * Creates the asset holder from a context, then a bitmap loader that uses it.
 */
package background

import android.content.Context

class ServiceContainer(val context: Context) {
    val appAssets = AppAssets(context)
    val bitmapLoader = BackgroundBitmapLoader(appAssets)
    val failedBitmapLoader = DownloadedBitmapLoader()
}
