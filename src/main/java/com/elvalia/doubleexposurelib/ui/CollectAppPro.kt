/*
 * Calls notifyDataChanged on the rewarded view model whenever the pro-status flow emits true;
 * false and null emissions are skipped.
 */
package com.elvalia.doubleexposurelib.ui

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import pro.AppProChecker

internal suspend fun SyvaVexFragment.collectAppPro() {
    AppProChecker.isAppProAsFlow(requireContext().applicationContext).filter { it == true }.collectLatest {
        rewardedViewModel?.notifyDataChanged()
    }
}
