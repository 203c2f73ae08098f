/*
 * On click, dismisses the sheet and posts a fragment result holding the PrimaryBtnClick singleton,
 * using the request key as both result key and bundle key, as FragmentResultForwarder expects.
 */
package com.elvalia.melsavel.actionbottomsheet

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class PrimaryBtnClickListener(
    private val dialog: ActionBottomSheetDialog,
    private val actionBottomSheet: ActionBottomSheetData
) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(dialog) {
            // Allowing state loss means a click after state is saved does not throw when the
            // dismissal is committed.
            dismissAllowingStateLoss()
            setFragmentResult(
                actionBottomSheet.requestKey,
                bundleOf(
                    actionBottomSheet.requestKey to ActionBottomSheetResult.PrimaryBtnClick.instance
                )
            )
        }
    }
}
