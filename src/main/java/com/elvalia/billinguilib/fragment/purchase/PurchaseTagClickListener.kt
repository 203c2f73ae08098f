/*
 * Dispatches a click by [type] to one of several unrelated owners: the purchase screen, an
 * undo/redo view, a bottom sheet or the carousel's animated image. Each branch casts owner to its
 * own type, so a mismatched pairing throws ClassCastException.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.elvalia.cartoonlib.ui.eraser.view.undoredo.UndoRedoView
import com.elvalia.facelib.ui.base.DefaultAction
import com.elvalia.facelib.ui.base.bottomsheet.DefaultBottomSheetFragment
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselWidgetAnimatedImageView

/**
 * Click listener shared by several screens; [type] selects the action performed on [owner].
 */
class PurchaseTagClickListener(val owner: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = owner as PurchaseFragment
                if (!fragment.viewModel.isPurchaseCompleted) {
                    // Once a purchase has completed, every tag is ignored; before that, "2" starts
                    // a purchase, "1" reruns the initial requests, and any other or non-string tag
                    // does nothing.
                    val tag = view.tag as? String

                    if (tag == "2") {
                        // Starting a purchase needs the hosting activity, so a click on a detached
                        // fragment is dropped.
                        fragment.activity?.let { fragmentActivity ->
                            fragment.viewModel.startPurchase(fragmentActivity)
                        }
                    } else {
                        if (tag == "1") {
                            fragment.viewModel.launchInitialRequests()
                        }
                    }
                }
            }
            1 -> {
                val undoRedoView = owner as UndoRedoView
                undoRedoView.onUndoClick?.invoke()
            }
            2 -> {
                val fragment = owner as DefaultBottomSheetFragment
                // The sheet is dismissed first, then a Secondary action carrying the sheet's
                // request key, empty if absent, is posted as a fragment result under
                // DefaultDialogResultHelper.
                fragment.dismissAllowingStateLoss()
                val requestKey = fragment.requireArguments().getString("DefaultBottomSheetFragmentRequestKey", "")
                val secondary = DefaultAction.Secondary(requestKey)
                fragment.setFragmentResult(
                    "DefaultDialogResultHelper",
                    Bundle().apply { putParcelable("DefaultDialogResultHelper", secondary) }
                )
            }
            else -> {
                // Clicks on the animated image trigger no action
                owner as CarouselWidgetAnimatedImageView
            }
        }
    }
}
