package app.facelayout

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.elvalia.cartoonlib.ui.process.view.faces.FacesLayout

/**
 * The face wall's rows move by themselves: a touch on a row is taken, so the user does not drag
 * it, and the wall dims a little while it is held.
 */
class FacesAnimator(private val layout: FacesLayout) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> layout.animate().alpha(0.8f).setDuration(150).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> layout.animate().alpha(1f).setDuration(150).start()
        }
        return true
    }
}
