package app.model.state

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import state.PageState

data class FilterListViewState(
    val filterItemViewStateList: List<ToggleState>,
    val pageState: PageState
) {

    /**
     * The filter item the provider enabled on the last selection; null when the none entry or
     * nothing is selected.
     */
    fun getSelectedItem(): FilterItemViewState? =
        filterItemViewStateList.firstOrNull { it.enabled } as? FilterItemViewState

    fun getSelectedFilterMetaData(): FilterMetaDataModel =
        getSelectedItem()?.filterModel?.filterMetaData ?: FilterMetaDataModel.empty()
}
