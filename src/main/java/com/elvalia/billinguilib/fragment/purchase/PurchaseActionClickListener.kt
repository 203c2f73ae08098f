package com.elvalia.billinguilib.fragment.purchase

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import analytics.PaywallEvents
import com.elvalia.facelib.ui.base.DefaultAction
import com.elvalia.facelib.ui.base.bottomsheet.DefaultBottomSheetFragment

/**
 * Click listener shared by several screens; [type] selects the action performed on [owner].
 */
class PurchaseActionClickListener(val owner: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts owner to its own type; pairing a type with the wrong owner throws
        // ClassCastException.
        // Branches 1 and else repeat lambdas their screens write inline; they stand in
        // PurchaseClickBranches.kt (build/left-out.txt).
        when (type) {
            0 -> {
                val fragment = owner as PurchaseFragment
                if (!fragment.viewModel.isPurchaseCompleted) {
                    PaywallEvents.trackClose()

                    fragment.listener?.onPurchased()
                }
            }
            2 -> {
                val fragment = owner as DefaultBottomSheetFragment
                // The result is still set after dismissing; a missing request key yields an empty
                // string rather than null.
                fragment.dismissAllowingStateLoss()
                val requestKey = fragment.requireArguments().getString("DefaultBottomSheetFragmentRequestKey", "")
                val primary = DefaultAction.Primary(requestKey)
                // The receiver tells dialogs apart by the request key inside the action, since the
                // result key is shared.
                fragment.setFragmentResult(
                    "DefaultDialogResultHelper",
                    Bundle().apply { putParcelable("DefaultDialogResultHelper", primary) }
                )
            }
        }
    }
}
