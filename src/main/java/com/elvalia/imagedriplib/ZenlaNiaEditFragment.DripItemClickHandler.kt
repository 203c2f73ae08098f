/*
 * Forwards a drip list click, with position and item unchanged, to
 * zenlaNiaViewModel.selectDripItem with a constant false third argument.
 */
package com.elvalia.imagedriplib

import com.elvalia.imagedriplib.view.drip.selection.DripSelectionItem

internal class DripItemClickHandler(private val zenlaNiaEditFragment: ZenlaNiaEditFragment) :
    Function2<Int, DripSelectionItem, Unit> {
    override fun invoke(position: Int, item: DripSelectionItem) {
        zenlaNiaEditFragment.zenlaNiaViewModel.selectDripItem(position, item, false)
    }
}
