/*
 * Lists the states a history cache operation passes through, from Loading to Failed,
 * CriticallyFailed or Completed.
 */
package com.elvalia.photoeditorlib.history.data

import com.elvalia.photoeditorlib.main.HistoryViewState

sealed class CacheResult {

    /**
     * Only the Loading object returns true. Completed and both failure states return false.
     */
    fun isLoading(): Boolean {
        return when (this) {
            Loading -> true
            else -> false
        }
    }

    data class Completed(
        val historyViewState: HistoryViewState,
        val cacheResultData: CacheResultData?
    ) : CacheResult()

    object Loading : CacheResult()

    object CriticallyFailed : CacheResult()

    object Failed : CacheResult()
}
