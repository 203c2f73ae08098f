/*
 * Forwards a background list click, with position and item unchanged, to
 * imageBackgroundViewModel.selectBackgroundItem with a constant false third argument.
 */
package com.elvalia.imagedriplib

import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewState

internal class BackgroundItemClickHandler(private val zenlaNiaEditFragment: ZenlaNiaEditFragment) :
    Function2<Int, BackgroundItemViewState, Unit> {
    override fun invoke(position: Int, item: BackgroundItemViewState) {
        zenlaNiaEditFragment.imageBackgroundViewModel.selectBackgroundItem(position, item, false)
    }
}
