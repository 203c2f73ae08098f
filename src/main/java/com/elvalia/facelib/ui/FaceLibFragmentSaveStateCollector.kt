/*
 * Reacts to each save state by launching markInterAdHandled in the view model scope, then showing
 * an interstitial ad once a save has finished.
 */
package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import com.elvalia.adlib.AdManager
import com.elvalia.facelib.util.UiState
import kotlinx.coroutines.launch

internal class FaceLibFragmentSaveStateCollector(
    private val fragment: FaceLibFragment
) : (UiState) -> Unit {

    override fun invoke(state: UiState) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.markInterAdHandled()
        }

        // A hidden or detached fragment skips the ad, though the view model call above was already
        // launched.
        if (fragment.isAdded && !fragment.isHidden) {
            if (state == UiState.Finished.instance) {
                // With no activity the method returns quietly, while a missing AdManager instance
                // throws instead.
                val activity = fragment.activity ?: return
                val adManager = AdManager.instance
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                adManager.showInterstitialAd(
                    activity,
                    null
                )
            }
        }
    }
}
