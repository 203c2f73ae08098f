package com.elvalia.bodyeditorlib.ui.bodyedit

import android.view.View
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.imagesketchlib.background.ColorItemViewHolder
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import eraser.util.EraserTypeMapper
import legal.TermsPage
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import stickers.StickerCollectionViewHolder

/**
 * Click listener shared by several screens; [kind] selects how the click on [fragment] is handled.
 */
class ClickDispatchListener(val fragment: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each kind casts fragment to a different type; kinds outside 0–4 all go to the sticker
        // holder branch.
        when (kind) {
            // NorbeVelFragment
            0 -> (fragment as NorbeVelFragment).apply {
                applySave()
            }
            // SyvaVexFragment
            1 -> SyvaVexFragment.onSaveClicked(fragment as SyvaVexFragment, v)
            // EraserFragment: log the remove click, then erase with the current result
            2 -> (fragment as EraserFragment).apply {
                val eraserType = eraserViewModel.getCurrentEraserType()
                AnalyticsEventBox.sendEvent(
                    "removeClick",
                    "module" to "magicEraser",
                    "item" to EraserTypeMapper.toKey(eraserType)
                )
                eraserViewModel.applyEraseOperation(binding.paintViewLayout.getResult())
            }
            // ColorItemViewHolder: select this position and notify the host
            3 -> (fragment as ColorItemViewHolder).apply {
                // The index is stored before onItemClick runs, so the callback sees the new
                // selection; a null viewState skips both.
                binding.viewState?.let {
                    it.selectedColorIndex = bindingAdapterPosition
                }

                binding.viewState?.run {
                    onItemClick?.invoke(this)
                }
            }
            // SuperAppPaywallFragment: log `proTerms` then open the terms
            4 -> (fragment as SuperAppPaywallFragment).apply {
                logEvent("proTerms")

                // Without a context the event is still logged, but no terms page opens.
                context?.let { TermsPage.open(it) }
            }
            // StickerCollectionViewHolder: notify the listener with the bound item
            else -> (fragment as StickerCollectionViewHolder).apply {
                // binding.viewState must be set; if it is null, this throws before the listener is
                // called.
                onStickerSelectedListener?.onStickerClicked(binding.viewState!!.collection)
            }
        }
    }
}
