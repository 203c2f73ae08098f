package com.elvalia.billinguilib.fragment.purchase

import android.view.View
import com.elvalia.cartoonlib.ui.process.ProcessingFragment
import com.elvalia.melsavel.crosspromo.ui.main.MelsavelCrossPromoDialogFragment
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselWidgetBeforeAfterImageView
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragmentResultAction
import links.ErasedCartoonCreator
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Click listener shared by several screens; [type] selects the action performed on [owner].
 */
class CloseClickListener(val owner: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val fragment = owner as PurchaseFragment
                fragment.context?.let { ErasedCartoonCreator.openPrivacy(it) }
            }
            1 -> {
                val fragment = owner as ProcessingFragment
                AnalyticsEventBox.send("processingCancel")
                // Cancel marks the state completed at 100 before firing onCompleted, so the
                // handler sees a finished state and uses isCancelled to tell cancel from success.
                val progressState = fragment.viewModel.progressState
                progressState.isCancelled = true
                progressState.isCompleted = true
                progressState.progress = 100
                progressState.onCompleted?.invoke()
            }
            2 -> {
                val fragment = owner as MelsavelCrossPromoDialogFragment
                fragment.dismissAllowingStateLoss()
            }
            3 -> {
                val imageView = owner as CarouselWidgetBeforeAfterImageView
                val carouselState = imageView.carouselState
                // Clicks before a carousel state is bound are ignored.
                if (carouselState != null) {
                    // "card" marks a click on the image itself; the call-to-action click passes
                    // "cta".
                    imageView.onItemClick?.invoke(carouselState, "card")
                }
            }
            else -> {
                val fragment = owner as HiddenPaywallFragment
                // Close is ignored while the view model is busy, so no Closed result or event is
                // sent mid-operation.
                if (!fragment.viewModel.isBusy()) {
                    fragment.viewModel.sendEvent("proClose")
                    fragment.sendResult(HiddenPaywallFragmentResultAction.Closed)
                }
            }
        }
    }
}
