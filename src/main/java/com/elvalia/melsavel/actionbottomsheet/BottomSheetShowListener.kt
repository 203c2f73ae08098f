/*
 * When the dialog is shown, finds the Material bottom sheet frame, takes its BottomSheetBehavior
 * and stores it on the dialog. It then attaches the dialog's sheet callback and content layout
 * listener. BottomSheetLayoutListener relies on the behavior set here.
 */
package com.elvalia.melsavel.actionbottomsheet

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val dialog: ActionBottomSheetDialog) :
    DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        with(dialog) {
            (di as BottomSheetDialog).findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )?.let { bottomSheet ->
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
                // Registering on the content's tree makes every later size change re-run the
                // expand logic; if the frame is not found, nothing is attached.
                binding.layoutContent.viewTreeObserver.addOnGlobalLayoutListener(
                    globalLayoutListener
                )
            }
        }
    }
}
