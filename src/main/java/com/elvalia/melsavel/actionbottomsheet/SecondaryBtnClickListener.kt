/*
 * On click, dismisses the sheet and posts a fragment result holding the SecondaryBtnClick
 * singleton, with the request key used as both result key and bundle key, matching
 * FragmentResultForwarder.
 */
package com.elvalia.melsavel.actionbottomsheet

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class SecondaryBtnClickListener(
    private val dialog: ActionBottomSheetDialog,
    private val actionBottomSheet: ActionBottomSheetData
) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(dialog) {
            dismissAllowingStateLoss()
            setFragmentResult(
                actionBottomSheet.requestKey,
                bundleOf(
                    actionBottomSheet.requestKey to ActionBottomSheetResult.SecondaryBtnClick.instance
                )
            )
        }
    }
}
