/*
 * Copies a new drip view state list into the selection adapter and tells it what changed.
 */
package com.elvalia.imagedriplib

import com.elvalia.imagedriplib.view.drip.ZenlaNiaViewState

/*
 * Drip view state update.
 */
internal class DripViewStateObserver(
    private val fragment: ZenlaNiaEditFragment
) : (ZenlaNiaViewState) -> Unit {

    override fun invoke(zenlaNiaViewState: ZenlaNiaViewState) {
        val zenlaNiaView = fragment.binding.dripView.zenlaNiaSelectionView
        val newStateList = zenlaNiaViewState.viewStateList

        zenlaNiaView.adapter.items.let { zenlaNiaViewList ->
            zenlaNiaViewList.clear()
            zenlaNiaViewList.addAll(newStateList)
        }

        val changedIndex = zenlaNiaViewState.changedPosition
        // A changedPosition of -1 refreshes the whole list; any other value refreshes only that
        // item.
        if (changedIndex == -1) {
            zenlaNiaView.adapter.notifyDataSetChanged()
        } else {
            zenlaNiaView.adapter.notifyItemChanged(changedIndex)
        }
    }
}
