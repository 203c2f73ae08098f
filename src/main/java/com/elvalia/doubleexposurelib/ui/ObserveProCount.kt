/*
 * Passes the pro item count to the rewarded view model; it does nothing when that model is null.
 */
package com.elvalia.doubleexposurelib.ui

internal suspend fun SyvaVexFragment.observeProCount(proCount: Int) {
  rewardedViewModel?.setProItemCount(proCount)
}
