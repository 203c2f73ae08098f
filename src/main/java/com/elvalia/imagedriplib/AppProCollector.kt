/*
 * Watches the pro flow, filtered to true values, and asks the rewarded-and-plus view model, if
 * present, to refresh on each.
 */
package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest
import pro.AppProChecker

internal class AppProCollector(
    private val fragment: ZenlaNiaEditFragment
) {
    suspend fun collect() {
        BooleanFilterFlow(AppProChecker.isAppProAsFlow(this.fragment.requireContext().applicationContext)).collectLatest {
            this.fragment.rewardedAndPlusViewModel?.notifyDataChanged()
        }
    }
}
