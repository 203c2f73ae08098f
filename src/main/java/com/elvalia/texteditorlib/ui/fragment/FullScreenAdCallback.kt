/*
 * When a full-screen ad is closed, this callback re-sets the fragment's bound text style item so
 * the layout refreshes. After 200 ms it calls the fragment's onPreviewLongClickFinished.
 */
package com.elvalia.texteditorlib.ui.fragment

import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenAdCallback(private val fragment: TextEditorFragment) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Re-apply the bound item so the layout refreshes after the ad closes
        fragment.binding.textStyleItem?.let { textStyleItem ->
            fragment.binding.textStyleItem = textStyleItem
            fragment.binding.executePendingBindings()
        }

        super.onAdDismissedFullScreenContent()

        // This clears every pending callback and message on the handler first, so repeated
        // dismissals leave only one delayed call queued.
        fragment.delayedHandler.removeCallbacksAndMessages(null)
        fragment.delayedHandler.postDelayed(
            {
                fragment.onPreviewLongClickFinished()
            }, 200
        )
    }
}
