/*
 * Turns download state changes into actions on the dialog fragment and its controller. Every state
 * except NoNeedState first records its item on the fragment, so the sheet's callbacks draw the
 * current item. An error reports its cause to the failure callback and stops the progress ticks. A
 * start begins the ticks only once, and a ready state marks the controller ready.
 */
package com.elvalia.magiclib.ui.download

import androidx.lifecycle.Observer
import com.elvalia.magiclib.downloader.client.DownloadState

internal class DownloadStateObserver(private val fragment: ImageDownloadDialogFragment) :
    Observer<DownloadState?> {
    override fun onChanged(state: DownloadState?) {
        state?.let {
            when (state) {
                is DownloadState.ErrorState -> {
                    fragment.magicItem = state.magicItem
                    fragment.downloadController.onFail?.invoke(state.error)
                    // Removing the pending progress runnable keeps progress from being drawn over
                    // the failure.
                    fragment.downloadController.handler.removeCallbacks(fragment.downloadController.progressRunnable)
                }
                is DownloadState.StartedState -> {
                    fragment.magicItem = state.magicItem
                    // Repeated StartedState emissions would otherwise reset progress and post a
                    // second tick loop.
                    if (!fragment.downloadController.isStarted) {
                        fragment.downloadController.reset()
                        fragment.downloadController.isStarted = true
                        // first progress tick runs shortly after the download starts
                        fragment.downloadController.handler.postDelayed(fragment.downloadController.progressRunnable, 100L)
                    }
                }
                is DownloadState.ReadyState -> {
                    fragment.magicItem = state.magicItem
                    fragment.downloadController.isReady = true
                }
                // Nothing is downloading: the sheet has no progress to show.
                is DownloadState.NoNeedState -> Unit
            }
        }
    }
}
