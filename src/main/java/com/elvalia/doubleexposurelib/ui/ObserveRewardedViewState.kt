/*
 * Pushes each rewarded state to the view, suspending while it collects; a null model returns at
 * once.
 */
package com.elvalia.doubleexposurelib.ui

import kotlinx.coroutines.flow.collectLatest

suspend fun SyvaVexFragment.observeRewardedViewState() {
  rewardedViewModel?.readOnlyState?.collectLatest { viewState ->
    binding.rewardedAndPlusView.setViewState(viewState)
  }
}
