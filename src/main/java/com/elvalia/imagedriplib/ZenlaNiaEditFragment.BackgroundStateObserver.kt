/*
 * Copies a background view state's list into the bottom panel's background adapter, then tells the
 * adapter which rows changed.
 */
package com.elvalia.imagedriplib

import com.elvalia.imagedriplib.view.background.ImageBackgroundViewState

internal class BackgroundStateObserver(private val zenlaNiaEditFragment: ZenlaNiaEditFragment) :
    Function1<ImageBackgroundViewState?, Unit> {
    override fun invoke(viewState: ImageBackgroundViewState?) {
        val backgroundSelectionView = zenlaNiaEditFragment.binding.bottomPanel
            .backgroundSelectionView

        backgroundSelectionView.adapter.apply {
            // The !! throws when the observed state is null.
            val viewStateListBackground = viewState!!.viewStateListBackground
            items.clear()
            items.addAll(viewStateListBackground)

            // A changedPosition of -1 refreshes every row. Any other value redraws only that row;
            // for example, 3 redraws row 3 alone.
            if (viewState.changedPosition == -1) {
                notifyDataSetChanged()
            } else {
                notifyItemChanged(viewState.changedPosition)
            }
        }
    }
}
