/*
 * Waits for the pro flow to report true, then refreshes the rewarded state and both selection
 * lists once.
 */
package com.elvalia.segmentationuilib

import pro.AppProChecker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

internal suspend fun SegmentationEditFragment.collectAppPro(
    previouslyIsAppPro: Ref.BooleanRef
) {
    AppProChecker.isAppProAsFlow(requireContext().applicationContext).filter {
        it == true
    }.collectLatest {
        // The caller-owned ref flag makes later true emissions, and any restarted collector that
        // shares it, skip the refresh.
        if (!previouslyIsAppPro.element) {
            previouslyIsAppPro.element = true
            rewardedViewModel?.notifyDataChanged()
            binding.segmentationControllerView.apply {
                binding.spiralSelectionView.adapter?.notifyDataSetChanged()
                binding.backgroundSelectionView.adapter?.notifyDataSetChanged()
            }
        }
    }
}
