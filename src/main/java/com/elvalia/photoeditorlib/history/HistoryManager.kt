/*
 * Keeps an undo/redo history of bitmap states as two key lists and reports every change through
 * one result stream. Saving, stepping and reloading run as Rx tasks on the computation scheduler,
 * and their subscriptions are held together so clear can cancel them. Bitmaps are read from the
 * memory cache first and the disk cache second. Outcomes reach observers on resultSubject as
 * Loading, Completed with button states, Failed or CriticallyFailed.
 */
package com.elvalia.photoeditorlib.history

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.cache.DiskCache
import app.cache.MemoryBitmapCache
import io.reactivex.subjects.PublishSubject
import com.elvalia.photoeditorlib.history.data.BitmapRequest
import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.history.data.CacheResultData
import com.elvalia.photoeditorlib.history.data.Cacheable
import com.elvalia.photoeditorlib.history.data.CachedData
import com.elvalia.photoeditorlib.history.data.CachedInfo
import com.elvalia.photoeditorlib.main.HistoryViewState
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.Callable
import app.schedulers.SchedulerHolder

object HistoryManager {

    /**
     * Both lists are used as stacks: stepping moves keys between their tails, and getLast loads
     * the last undo key.
     */
    val undoKeys = arrayListOf<String>()
    val redoKeys = arrayListOf<String>()

    val disposables = CompositeDisposable()

    /**
     * A PublishSubject, so only subscribers attached before an event receive it; nothing is
     * replayed.
     */
    val resultSubject: PublishSubject<CacheResult> = PublishSubject.create()

    /**
     * Null data becomes Failed; otherwise back is enabled only with at least two undo keys, so [a,
     * b] enables it and [a] does not.
     */
    fun publishResult(data: CacheResultData?) {
        data?.let {
            resultSubject.onNext(
                CacheResult.Completed(
                    HistoryViewState(
                        isPrevBtnActive = undoKeys.size > 1,
                        isNextBtnActive = redoKeys.any()
                    ), data
                )
            )
        } ?: run {
            resultSubject.onNext(CacheResult.Failed)
        }
    }

    fun clear() {
        resultSubject.onNext(CacheResult.Loading)
        // Detached before the lists are emptied so later disk evictions stop editing them or
        // publishing states.
        DiskCache.removalListener = null

        undoKeys.clear()
        redoKeys.clear()

        // clear disposes pending tasks but leaves the container usable for later calls.
        disposables.clear()

        MemoryBitmapCache.cache.let {

            if (it.size() > 0) {
                it.evictAll()
            }

        }

        // Refreshes disk timestamps for whatever keys the lists hold when it runs; the call is not
        // awaited.
        Completable.fromAction(RotationResult())
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(SchedulerHolder.computationScheduler)
            .subscribe()
    }

    /**
     * Returns null when neither cache yields a bitmap or the disk read throws. A disk hit is not
     * written back to memory.
     */
    fun loadCacheResult(key: String): CacheResultData? {
        var cachedData: CachedData? = MemoryBitmapCache.cache.get(key) as CachedData?

        if (cachedData == null) {
            // Not in memory: read the bitmap back from the disk cache
            val bitmapKeyBitmapPathMap = DiskCache.bitmapKeyBitmapPathMap
            // Locked on the path map so the lookup and the removal on failure happen together for
            // other users of the same lock.
            val bitmap: Bitmap? = synchronized(bitmapKeyBitmapPathMap) {
                try {
                    // A missing path and a null decode both fall through to loadBitmapFromFile.
                    bitmapKeyBitmapPathMap[key]?.let { BitmapFactory.decodeFile(it) }
                        ?: DiskCache.loadBitmapFromFile(key)
                } catch (e: Exception) {
                    val errorCallback = com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener
                    if (errorCallback == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    errorCallback?.onError(e)
                    // Dropping the path makes a later call for this key go straight to
                    // loadBitmapFromFile.
                    DiskCache.bitmapKeyBitmapPathMap.remove(key)
                    null
                }
            }
            bitmap?.let {
                cachedData = CachedData(
                    it, CachedInfo(bitmapKey = key)
                )
            }
        }

        return cachedData?.let { data ->
            CacheResultData(bitmap = data.bitmap)
        }
    }

    fun put(cacheable: Cacheable) {
        // Kept in disposables so clear cancels an unfinished save. Success publishes button states
        // with null data; errors publish nothing.
        disposables += Single.fromCallable(BitmapCacheSaveTask(cacheable))
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(SchedulerHolder.computationScheduler)
            .subscribe({
                resultSubject.onNext(
                    CacheResult.Completed(
                        HistoryViewState(
                            isPrevBtnActive = undoKeys.size > 1,
                            isNextBtnActive = redoKeys.any()
                        ), null
                    )
                )
            }, {})
    }

    fun putFirst(bitmapRequest: BitmapRequest) {
        // Any key the disk cache removes is dropped from both lists and the button states are
        // republished.
        DiskCache.removalListener = {
            undoKeys.remove(it)
            redoKeys.remove(it)
            resultSubject.onNext(
                CacheResult.Completed(
                    HistoryViewState(
                        isPrevBtnActive = undoKeys.size > 1,
                        isNextBtnActive = redoKeys.any()
                    ), null
                )
            )
        }

        // The lists are emptied before the first state is saved, so the new history starts from
        // this request alone.
        undoKeys.clear()
        redoKeys.clear()
        put(bitmapRequest)
    }

    fun getNext() {
        // Only a non-null result moves the newest redo key onto undo, e.g. undo [a], redo [c, b]
        // becomes undo [a, b], redo [c].
        disposables += Single.fromCallable(CacheLoadTask())
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(SchedulerHolder.computationScheduler)
            .subscribe({ loadedStickerResult ->
                loadedStickerResult?.let {
                    redoKeys.removeLastOrNull()?.let {
                        undoKeys.add(it)
                    }
                }
                publishResult(loadedStickerResult)
            }, {
                resultSubject.onNext(CacheResult.Failed)
            })
    }

    fun getPrev() {
        // A non-null result moves the newest undo key onto redo, e.g. undo [a, b] becomes undo
        // [a], redo [b]; null leaves both lists unchanged and publishes Failed.
        disposables += Single.fromCallable(PreviousCacheLoadTask())
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(SchedulerHolder.computationScheduler)
            .subscribe({ loadedStickerResult ->
                loadedStickerResult?.let {
                    undoKeys.removeLastOrNull()?.let {
                        redoKeys.add(it)
                    }
                }
                publishResult(loadedStickerResult)
            }, {
                resultSubject.onNext(CacheResult.Failed)
            })
    }

    fun getLast() {
        // Reloads the newest undo key, changing the lists only when loading fails.
        disposables += Single.fromCallable(MatrixUtil()).subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(SchedulerHolder.computationScheduler).subscribe({ result ->
                publishResult(result)
            }, {
                // Retry while there is still a state to restore, moving one back from redo if needed
                if (undoKeys.any()) {
                    getLast()
                } else {
                    // With undo empty, the newest redo key is moved into undo so the retry has a
                    // key to load; the failure is critical only when both lists are empty.
                    if (redoKeys.any()) {
                        undoKeys.add(redoKeys.removeAt(redoKeys.lastIndex))
                        getLast()
                    } else {
                        resultSubject.onNext(CacheResult.CriticallyFailed)
                    }
                }
            })
    }

    /**
     * Touches each key in both lists so the disk cache records a fresh timestamp for it.
     */
    private class RotationResult : Action {
        override fun run() {
            undoKeys.forEach {
                DiskCache.updateTimeStamp(it)
            }

            redoKeys.forEach {
                DiskCache.updateTimeStamp(it)
            }

        }

    }

    private class MatrixUtil : Callable<CacheResultData?> {
        /**
         * last() throws on an empty list, which sends the error to getLast's handler.
         */
        override fun call(): CacheResultData? = loadCacheResult(key = undoKeys.last())
    }

    private class CacheLoadTask : Callable<CacheResultData?> {

        override fun call(): CacheResultData? {
            var result: CacheResultData? = null

            // With no redo key the task returns null, which getNext publishes as Failed.
            if (redoKeys.isNotEmpty()) {
                val last = redoKeys.last()
                result = loadCacheResult(key = last)
            }

            return result
        }
    }
}
