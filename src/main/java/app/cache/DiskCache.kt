package app.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * The history's bitmaps on disk: one PNG a key in mCacheDir (set by the application), and the
 * key → path map of what is stored. Holds at most MAX_CACHE_SIZE bitmaps; the least recently
 * used go first, and removalListener hears of every key that goes.
 */
object DiskCache {

    private const val MAX_CACHE_SIZE = 20

    var mCacheDir: File? = null

    var removalListener: ((String) -> Unit)? = null

    val bitmapKeyBitmapPathMap: MutableMap<String, String> = LinkedHashMap()

    var cacheSize: Int = 0

    /** Starts empty: files left from an earlier run belong to no history. */
    fun prepare() {
        synchronized(bitmapKeyBitmapPathMap) {
            bitmapKeyBitmapPathMap.clear()
            cacheSize = 0
        }
        mCacheDir?.listFiles()?.forEach { it.delete() }
    }

    fun buildCachePath(dir: File?, key: String): String =
        File(dir ?: throw IllegalStateException("DiskCache.mCacheDir is not set"), "$key.png").path

    fun saveBitmap(bitmap: Bitmap, path: String): Boolean {
        val file = File(path)
        file.parentFile?.mkdirs()
        return FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun loadBitmapFromFile(key: String): Bitmap? {
        val file = File(buildCachePath(mCacheDir, key))
        return if (file.exists()) BitmapFactory.decodeFile(file.path) else null
    }

    /** Marks the key's bitmap as used now, so trimming keeps it longer. */
    fun updateTimeStamp(key: String) {
        synchronized(bitmapKeyBitmapPathMap) {
            bitmapKeyBitmapPathMap[key]?.let { File(it).setLastModified(System.currentTimeMillis()) }
        }
    }

    fun remove(key: String, notifyListener: Boolean) {
        synchronized(bitmapKeyBitmapPathMap) {
            bitmapKeyBitmapPathMap.remove(key)?.let { File(it).delete() }
            cacheSize = bitmapKeyBitmapPathMap.size
        }
        if (notifyListener) {
            removalListener?.invoke(key)
        }
    }

    fun trimToCapacity() {
        val removed = ArrayList<String>()
        synchronized(bitmapKeyBitmapPathMap) {
            val oldestFirst = bitmapKeyBitmapPathMap.entries
                .sortedBy { File(it.value).lastModified() }
                .map { it.key }
            var excess = bitmapKeyBitmapPathMap.size - MAX_CACHE_SIZE
            for (key in oldestFirst) {
                if (excess <= 0) break
                bitmapKeyBitmapPathMap.remove(key)?.let { File(it).delete() }
                removed.add(key)
                excess--
            }
            cacheSize = bitmapKeyBitmapPathMap.size
        }
        removed.forEach { removalListener?.invoke(it) }
    }
}
