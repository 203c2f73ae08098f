/*
 * Pairs the adjust list's item states with the update event that produced them.
 */
package app.adjust

import app.result2.AdjustListUpdateEvent
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState

data class AdjustListViewState(
    val adjustItemViewStateList: List<AdjustItemViewState>,
    val adjustListUpdateEvent: AdjustListUpdateEvent
) {

    /**
     * Takes the first selected item; with none selected, or no metadata on it, returns empty
     * metadata.
     */
    fun getSelectedFilterMetaData(): FilterMetaDataModel =
        adjustItemViewStateList.firstOrNull { it.isSelected }?.adjustModel?.filterMetaData
            ?: FilterMetaDataModel.empty()
}
