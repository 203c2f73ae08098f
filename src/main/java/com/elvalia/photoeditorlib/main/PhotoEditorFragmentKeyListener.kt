/*
 * Makes the Back key first close an open crop or effect controller, and otherwise leaves Back to
 * its usual handling.
 */
package com.elvalia.photoeditorlib.main

import android.view.KeyEvent
import android.view.View
import com.elvalia.photoeditorlib.main.view.ViewSlideState

internal class PhotoEditorFragmentKeyListener(private val fragment: PhotoEditorFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        var isHandled = false
        // Only the down action is acted on, so one press toggles a controller once and not again
        // on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (fragment.binding.contentLayout.controllerLayout.cropControllerView.slideState == ViewSlideState.SLIDED_IN
                || fragment.binding.contentLayout.controllerLayout.effectControllerView.slideState == ViewSlideState.SLIDED_IN) {
                // If both controllers are slid in, this press closes only the crop controller and
                // the next Back closes the effect controller.
                if (fragment.binding.contentLayout.controllerLayout.cropControllerView.slideState == ViewSlideState.SLIDED_IN) {
                    fragment.binding.contentLayout.controllerLayout.cropControllerView.toggleSlide()
                } else if (fragment.binding.contentLayout.controllerLayout.effectControllerView.slideState == ViewSlideState.SLIDED_IN) {
                    fragment.binding.contentLayout.controllerLayout.effectControllerView.toggleSlide()
                }
                isHandled = true
            }
        }
        // Returning false when no controller was open passes the event on to other handlers.
        return isHandled
    }
}
