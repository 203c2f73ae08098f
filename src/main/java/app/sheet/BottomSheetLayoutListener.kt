package app.sheet

import android.view.ViewTreeObserver
import com.elvalia.facelib.ui.base.bottomsheet.DefaultBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Keeps the face editor's bottom sheet fully expanded after each layout pass, unless it is being dragged. */
internal class BottomSheetLayoutListener(private val fragment: DefaultBottomSheetFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val behavior = fragment.behavior ?: return
        if (behavior.state != BottomSheetBehavior.STATE_DRAGGING && behavior.state != BottomSheetBehavior.STATE_SETTLING) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = 0
        }
    }
}
