/*
 * Routes a click to a screen chosen by the actionId given at construction, casting target to the
 * type that id expects, so a mismatched pair throws ClassCastException on click. Id 0 repeats the
 * rate dialog's submit step: it logs the chosen star, thanks the user or calls the store callback,
 * then dismisses. Other ids forward to category and gallery holders, a background selector, the
 * share and portrait screens, and, for any remaining id, a colour background controller.
 */
package com.elvalia.melsavel.rate.noreward

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvalia.melsavel.rate.RateEventLogger
import com.elvalia.facelib.ui.views.category.CategoryViewHolder
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundSelectionView
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.portraitlib.ImagePortraitEditFragment
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundControllerView
import app.homepage.gallery.GalleryViewHolder

class RateDialogClickHandler(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        when (actionId) {
            0 -> {
                val frag = target as RateDialogFragment
                // clickIndex is the zero-based star set by sendRating; a null state, index 0 and
                // the reset value -1 all reach else, so submitting with no star chosen logs star1
                // and shows the toast.
                when ((frag.binding.viewState)?.clickIndex) {
                    1 -> {
                        RateEventLogger.logEvent("rate_dialog_star2")
                        frag.showThankYouToast()
                    }
                    2 -> {
                        RateEventLogger.logEvent("rate_dialog_star3")
                        frag.showThankYouToast()
                    }
                    3 -> {
                        RateEventLogger.logEvent("rate_dialog_star4")
                        frag.showThankYouToast()
                    }
                    // Only the fifth star skips the toast and hands off to onStoreRateClick; with
                    // no callback set, the dialog just closes.
                    4 -> {
                        RateEventLogger.logEvent("rate_dialog_star5")
                        frag.onStoreRateClick?.invoke()
                    }
                    else -> {
                        RateEventLogger.logEvent("rate_dialog_star1")
                        frag.showThankYouToast()
                    }
                }
                // Runs for every star, and the state-loss variant avoids an exception when the
                // host has already saved its state.
                frag.dismissAllowingStateLoss()
            }
            1 -> {
                val pos = target as CategoryViewHolder
                // Nothing is sent when the holder has no item or the item's id is null.
                pos.item?.id?.let { pos.onItemClickListener?.invoke(it) }
            }
            2 -> {
                val itm = target as GalleryViewHolder
                itm.item?.let { itm.onItemClick?.invoke(it) }
            }
            3 -> {
                val selectionView = target as ImageBackgroundSelectionView
                // Without a listener the branch does nothing; with one, the listener receives
                // false unless a selected entry reports a background colour.
                selectionView.onColorViewClicked?.let { onColorViewClicked ->
                    var hasBackgroundColor = false
                    val viewState = selectionView.binding.mOptionsState
                    if (viewState != null) {
                        val selectedIndex = viewState.currentSelectedIndex
                        // -1 means that no item is selected
                        val selectedItem = if (selectedIndex == -1) {
                            null
                        } else {
                            viewState.currentViewState.viewStateListBackground[selectedIndex]
                        }
                        if (selectedItem != null) {
                            hasBackgroundColor = selectedItem.hasBackgroundColor()
                        }
                    }
                    onColorViewClicked.invoke(hasBackgroundColor)
                }
            }
            4 -> {
                (target as ImageShareFragment).onDismissListener?.invoke()
            }
            5 -> {
                val frag = target as ImagePortraitEditFragment
                val currSelectionState = frag.savedState
                val initialSelectionState = frag.initialState
                // True only when an initial state exists and the id or colour differs: initial id
                // 3, colour 5 against saved id 3, colour 7 gives true, while a null initial state
                // gives null == true, which is false.
                val hasChanges = initialSelectionState?.let {
                    !(currSelectionState.portraitId == it.portraitId && currSelectionState.portraitColor == it.portraitColor)
                } == true
                // With no changes the save is marked finished and loading is turned off; otherwise
                // only loading is switched on and saveFinished is left as it was.
                if (hasChanges.not()) {
                    frag.saveFinished = true
                    frag.onLoadingChanged?.invoke(false)
                } else {
                    frag.onLoadingChanged?.invoke(true)
                }
            }
            else -> {
                // Any actionId outside 0 to 5 lands here.
                val view = target as ColorBackgroundControllerView
                // The first pattern starts the list: scrolled only into view it stays at the far
                // end, and the list's scroll listener marks the colour header again.
                (view.binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(view.patternItemIndex, 0)
                view.selectPatternTab()
            }
        }
    }
}
