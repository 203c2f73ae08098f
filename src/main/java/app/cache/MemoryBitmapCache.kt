package app.cache

import android.util.LruCache
import com.elvalia.photoeditorlib.history.data.CachedData

/**
 * The history's bitmaps kept in memory, by key; sized by the bitmaps' bytes, an eighth of the
 * heap at most. Older entries fall out and are then read back from DiskCache.
 */
object MemoryBitmapCache {

    val cache: LruCache<String, CachedData> =
        object : LruCache<String, CachedData>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
            override fun sizeOf(key: String, value: CachedData): Int =
                value.bitmap?.byteCount ?: 1
        }
}
