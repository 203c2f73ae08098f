package background

import android.content.Context

/**
 * Each container builds its own fresh instance of every member when constructed.
 */
class ServiceContainer(val context: Context) {
    val appAssets = AppAssets(context)
    val solmeTor = SolmeTor()
    val backgroundBitmaps = BackgroundBitmaps()
    val workQueue = WorkQueue()
    val filterCache = FilterCache()
}
