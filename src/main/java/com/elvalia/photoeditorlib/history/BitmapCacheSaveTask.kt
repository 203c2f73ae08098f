/*
 * Records one editing step in the undo history. It turns the Cacheable into CachedData and puts it
 * in the memory cache, then writes its bitmap to disk while holding the lock on the shared
 * key-to-path map. The key is added to the undo list only when it was not already on disk and the
 * disk step did not throw. In that case every redo key is removed from both caches and the redo
 * list is cleared, so a new step ends any redo branch.
 */
package com.elvalia.photoeditorlib.history

import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import app.cache.DiskCache
import app.cache.MemoryBitmapCache
import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.history.data.Cacheable
import com.elvalia.photoeditorlib.history.data.CachedData
import java.util.concurrent.Callable

internal class BitmapCacheSaveTask(private val cacheable: Cacheable) : Callable<Unit> {

    override fun call() {
        HistoryManager.resultSubject.onNext(CacheResult.Loading)

        val cachedData: CachedData = cacheable.toCachedData()
        val bitmapKey: String = cachedData.cachedInfo.bitmapKey

        MemoryBitmapCache.cache.put(bitmapKey, cachedData)

        var isBitmapAddedToDiskCache = false
        // Holding the map's lock keeps the lookup, the file write and the size update together, so
        // two concurrent tasks with the same key cannot both write it.
        synchronized(DiskCache.bitmapKeyBitmapPathMap) {
            if (DiskCache.bitmapKeyBitmapPathMap[bitmapKey] == null) {
                try {
                    val path: String = DiskCache.buildCachePath(DiskCache.mCacheDir, bitmapKey)
                    if (DiskCache.saveBitmap(cachedData.bitmap!!, path)) {
                        DiskCache.bitmapKeyBitmapPathMap[bitmapKey] = path
                        DiskCache.cacheSize = DiskCache.bitmapKeyBitmapPathMap.size
                    }
                    // This is set even when saveBitmap returns false. Only an exception, including
                    // a null bitmap hitting the !! above, leaves it false.
                    isBitmapAddedToDiskCache = true
                } catch (exception: Exception) {
                    if (LyrebirdErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    LyrebirdErrorReporter.errorReporterListener?.onError(exception)

                    DiskCache.remove(bitmapKey, true)
                } finally {
                    // Trimming runs after every attempted write, whether it succeeded or failed.
                    DiskCache.trimToCapacity()
                }
            }
        }

        if (isBitmapAddedToDiskCache) {
            HistoryManager.undoKeys.add(bitmapKey)

            // A new entry invalidates the redo history
            HistoryManager.redoKeys.forEach { redoKey ->
                MemoryBitmapCache.cache.remove(redoKey)
                DiskCache.remove(redoKey, false)
            }

            HistoryManager.redoKeys.clear()
        }
    }
}
