package com.elvalia.billinguilib.fragment.purchase

import android.view.View
import links.ErasedCartoonCreator
import com.elvalia.melsavel.crosspromo.ui.main.MelsavelCrossPromoDialogFragment

/**
 * Click listener shared by several screens; [type] selects the action performed on [owner].
 */
class CloseClickListener(val owner: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Branches 1, 3 and else stand in
        // com/elvalia/billinguilib/fragment/purchase/CloseClickBranches.kt (build/left-out.txt says why).
        when (type) {
            0 -> {
                val fragment = owner as PurchaseFragment
                fragment.context?.let { ErasedCartoonCreator.openPrivacy(it) }
            }
            2 -> {
                val fragment = owner as MelsavelCrossPromoDialogFragment
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
