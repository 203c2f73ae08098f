package com.elvalia.billinguilib.fragment.purchase

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.elvalia.facelib.ui.base.DefaultAction
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment
import links.ErasedCartoonCreator

/**
 * Click listener shared by several screens; [type] selects the action performed on [owner].
 */
class ProClickListener(val owner: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Branches 2, 3 and else repeat lambdas their screens write inline; they stand in
        // PurchaseClickBranches.kt (build/left-out.txt).
        when (type) {
            0 -> {
                val fragment = owner as PurchaseFragment
                fragment.context?.let { ErasedCartoonCreator.openLink(it) }
            }
            1 -> {
                val fragment = owner as DefaultDialogFragment
                fragment.dismissAllowingStateLoss()
                // This dialog reads its request key from a different argument name than the bottom
                // sheet; a missing key gives an empty string.
                val requestKey = fragment.requireArguments().getString("DefaultDialogFragmentRequestKey", "")
                val primary = DefaultAction.Primary(requestKey)
                fragment.setFragmentResult(
                    "DefaultDialogResultHelper",
                    Bundle().apply { putParcelable("DefaultDialogResultHelper", primary) }
                )
            }
        }
    }
}
