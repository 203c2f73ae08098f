/*
 * Applies a drip selection update to the selection list. It sets the color selection binding,
 * replaces the adapter's items in place with the update's list, and then refreshes either
 * everything or just two positions. Next, it reports the selected item id and a premium flag to
 * dripMainViewModel when one exists. It always posts a "new_drip_click" analytics event.
 */
package com.elvalia.imagedriplib

import app.ui.drip.DripItemUiState
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/*
 * Current selected drip item information updated.
 */
internal class DripSelectedChangedObserver(
    private val fragment: ZenlaNiaEditFragment
) : (DripItemUiState) -> Unit {

    override fun invoke(dripItemUiState: DripItemUiState) {
        val zenlaNiaSelectionView =
            fragment.binding.dripView.zenlaNiaSelectionView

        zenlaNiaSelectionView.binding.setColorSelection(dripItemUiState)

        val newStateList = dripItemUiState.viewState.viewStateList

        zenlaNiaSelectionView.adapter.items.let { zenlaNiaViewList ->
            zenlaNiaViewList.clear()
            // The adapter's own list is cleared and refilled, so the notify calls below describe
            // this new content.
            zenlaNiaViewList.addAll(newStateList)
        }

        val currentPosition = dripItemUiState.selected

        val newItemPosition = dripItemUiState.width
        val oldItemPosition = dripItemUiState.height

        // When selected is true the whole list is refreshed; otherwise only the positions held in
        // width and height are refreshed, and a value of -1 is skipped.
        if (currentPosition) {
            zenlaNiaSelectionView.adapter.notifyDataSetChanged()
        } else {
            if (newItemPosition != -1) {
                zenlaNiaSelectionView.adapter.notifyItemChanged(newItemPosition)
            }

            if (oldItemPosition != -1) {
                zenlaNiaSelectionView.adapter.notifyItemChanged(oldItemPosition)
            }
        }

        if (currentPosition) {
            zenlaNiaSelectionView.binding.recyclerView.f0(oldItemPosition)
        }

        fragment.dripMainViewModel?.let { editorViewModel ->
            val itemId =
                if (oldItemPosition == -1) {
                    "unknown"
                } else {
                    // The id is read by indexing with height directly, so height must lie inside
                    // the list; a missing drip gives "unknown".
                    dripItemUiState.viewState.viewStateList[oldItemPosition].dataModel?.drip?.dripId
                        ?: "unknown"
                }

            // The premium flag comes from zenlaNiaViewModel's current value, not from this
            // update. It is false when there is no value, height is -1, or no drip is set.
            val isPremiumDrip =
                fragment.zenlaNiaViewModel.viewStateChangeLiveData.value?.let { zenlaNiaViewState ->
                    if (zenlaNiaViewState.height == -1) {
                        false
                    } else {
                        zenlaNiaViewState.viewState.viewStateList[zenlaNiaViewState.height].dataModel?.drip?.premium
                            ?: false
                    }
                } ?: false

            editorViewModel.onDripItemSelected(itemId, isPremiumDrip)
        }

        // Here getOrNull is used, so a height of -1 or one out of range yields "Unknown Drip Id"
        // instead of failing.
        AnalyticsEventBox.post(
            eventName = "new_drip_click",
            data = mapOf(),
            dataItems = mapOf("item_id" to (dripItemUiState.viewState.viewStateList.getOrNull(
                dripItemUiState.height
            )?.dataModel?.drip?.dripId
                ?: "Unknown Drip Id"))
        )
    }
}
