/*
 * Loads the history state one step before the current one, after emitting Loading, and returns
 * null when no earlier step exists.
 */
package com.elvalia.photoeditorlib.history

import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.history.data.CacheResultData
import java.util.concurrent.Callable

internal class PreviousCacheLoadTask : Callable<CacheResultData?> {

    override fun call(): CacheResultData? {
        HistoryManager.resultSubject.onNext(CacheResult.Loading)

        if (HistoryManager.undoKeys.size < 2) {
            return null
        }

        // The last undo key is the current state, so with keys [a, b, c] this loads b.
        val previousKey: String = HistoryManager.undoKeys[HistoryManager.undoKeys.size - 2]
        return HistoryManager.loadCacheResult(previousKey)
    }
}
