package app.sheet

import android.content.DialogInterface
import android.widget.FrameLayout
import com.elvalia.facelib.ui.base.bottomsheet.DefaultBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Once the face editor's bottom sheet shows, takes its behaviour, adds the fragment's callback and
 * starts keeping it expanded.
 */
internal class BottomSheetShowListener(private val fragment: DefaultBottomSheetFragment) :
    DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        val sheet = (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        fragment.behavior = BottomSheetBehavior.from(sheet).also {
            it.addBottomSheetCallback(fragment.bottomSheetCallback)
        }
        fragment.binding.contentLayout.viewTreeObserver.addOnGlobalLayoutListener(fragment.layoutListener)
    }
}
