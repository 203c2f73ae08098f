/*
 * Routes a click by [type]: 0 restores the subscription on the purchase screen, 1 fires the
 * undo/redo view's redo callback, 2 only checks the owner's type, and any other value passes the
 * hidden paywall's context to WebPageOpener.open.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.view.View
import com.elvalia.cartoonlib.ui.eraser.view.undoredo.UndoRedoView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselWidgetAnimatedImageView
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import web.WebPageOpener

/**
 * Click listener shared by several screens; [type] selects the action performed on [owner].
 */
class RestoreClickListener(val owner: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val fragment = owner as PurchaseFragment
                fragment.viewModel.restoreSubscription()
            }
            1 -> {
                val undoRedoView = owner as UndoRedoView
                // A null redo callback makes the click a no-op.
                undoRedoView.onRedoClick?.invoke()
            }
            2 -> {
                // Clicks on the animated image trigger no action
                owner as CarouselWidgetAnimatedImageView
            }
            else -> {
                val fragment = owner as HiddenPaywallFragment
                // Without an attached context nothing is opened.
                fragment.context?.let { WebPageOpener.open(it) }
            }
        }
    }
}
