/*
 * Marks each index emitted by the mask view model's pro-item flow as true in the selector's
 * adapter list, then redraws the selector on the main thread.
 */
package com.elvalia.doubleexposurelib.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

internal suspend fun SyvaVexFragment.collectProItemCount() {
    maskViewModel!!.proItemCountFlow.collectLatest { proItemIndex ->
        withContext(Dispatchers.Main.immediate) {
            binding.maskSelectorHorizontalView.adapterList[proItemIndex] = true
            binding.maskSelectorHorizontalView.notifyDataSetChanged()
        }
    }
}
