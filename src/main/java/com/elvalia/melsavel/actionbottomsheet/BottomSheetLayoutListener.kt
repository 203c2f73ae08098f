/*
 * On each global layout pass, forces the dialog's sheet to expanded with zero peek height, so size
 * changes keep it fully open. It does nothing while the user drags or the sheet settles, and
 * nothing before bottomSheetBehavior is set.
 */
package com.elvalia.melsavel.actionbottomsheet

import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetLayoutListener(private val dialog: ActionBottomSheetDialog) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        with(dialog) {
            if (!(bottomSheetBehavior?.state == BottomSheetBehavior.STATE_DRAGGING || bottomSheetBehavior?.state == BottomSheetBehavior.STATE_SETTLING)) {
                bottomSheetBehavior?.setState(
                    BottomSheetBehavior.STATE_EXPANDED
                )
                bottomSheetBehavior?.setPeekHeight(0)
            }
        }
    }
}
