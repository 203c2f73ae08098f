package com.elvalia.bodyeditorlib.ui.bodyedit

import android.view.MotionEvent
import android.view.View
import androidx.core.app.a_2
import androidx.room.q_2
import transformutils.HideOnEndListener
import transformutils.showWithFade

class BodyEditTouchListener2(private val fragment: NorbeVelFragment) : View.OnTouchListener {

    var pressed = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Repeated DOWN events during one press are ignored, so the fade and queued task
                // run once per press.
                if (!pressed) {
                    pressed = true
                    with(fragment) {
                        binding.bodyEditView.queueRunnable(a_2(binding.bodyEditView, 6))
                        // Fades the shape overlay out over 200 ms; HideOnEndListener receives the
                        // view to hide when the fade ends.
                        binding.deformShapeView.animate()
                            .alpha(0f)
                            .setDuration(200L)
                            .setListener(HideOnEndListener(binding.deformShapeView))
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressed = false
                with(fragment) {
                    binding.bodyEditView.queueRunnable(q_2(binding.bodyEditView, 4))
                    binding.deformShapeView.showWithFade(true)
                }
            }
        }
        // Consuming every event keeps the later events of the gesture, including UP, coming to
        // this listener.
        return true
    }
}
