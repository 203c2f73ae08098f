package com.elvalia.billinguilib.fragment.purchase

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.elvalia.facelib.ui.base.DefaultAction
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselWidgetBeforeAfterImageView
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import links.ErasedCartoonCreator
import net.elvalia.marketlibrary.ui.MarketFragment

/**
 * Click listener shared by several screens; [type] selects the action performed on [owner].
 */
class ProClickListener(val owner: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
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
            2 -> {
                val imageView = owner as CarouselWidgetBeforeAfterImageView
                val carouselState = imageView.carouselState
                if (carouselState != null) {
                    // Nothing happens until a carousel state is bound; "cta" separates this from
                    // the "card" click.
                    imageView.onItemClick?.invoke(carouselState, "cta")
                }
            }
            // The clicked view is passed on, so the helper can act on which button was pressed.
            3 -> HiddenPaywallFragment.handleButtonClick(owner as HiddenPaywallFragment, view)
            else -> {
                // Any type above 3 is treated as the market screen.
                val fragment = owner as MarketFragment
                fragment.openPaywall("market_toolbar_pro")
            }
        }
    }
}
