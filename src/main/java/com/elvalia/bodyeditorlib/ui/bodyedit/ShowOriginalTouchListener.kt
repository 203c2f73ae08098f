/*
 * Shows the unedited image while the finger is held down. On press, the filter intensity is set to
 * 0 and the shape overlay fades out over 200 ms. On release or cancel, the intensity goes back to
 * 1 and the overlay fades back in.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.view.MotionEvent
import android.view.View
import transformutils.HideOnEndListener
import transformutils.showWithFade

class ShowOriginalTouchListener(private val fragment: NorbeVelFragment) : View.OnTouchListener {

    /**
     * Guards against repeated ACTION_DOWN events, so the fade and the intensity change run once
     * per press. It is cleared on up or cancel.
     */
    var pressed = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!pressed) {
                    pressed = true
                    with(fragment) {
                        binding!!.bodyEditView.let { v -> v.queueRunnable { v.imageHandler.nativeSetFilterIntensity(v.imageHandler.a, 0f) } }
                        binding!!.deformShapeView.animate()
                            .alpha(0f)
                            .setDuration(200L)
                            .setListener(HideOnEndListener(binding!!.deformShapeView))
                    }
                }
            }
            // Cancel is handled like a release, so the edited image comes back even when the
            // gesture is taken away.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressed = false
                with(fragment) {
                    binding!!.bodyEditView.let { v -> v.queueRunnable { v.imageHandler.nativeSetFilterIntensity(v.imageHandler.a, 1f) } }
                    binding!!.deformShapeView.showWithFade(true)
                }
            }
        }
        // Every event is consumed, which makes the view keep receiving the rest of the gesture
        // after ACTION_DOWN.
        return true
    }
}
