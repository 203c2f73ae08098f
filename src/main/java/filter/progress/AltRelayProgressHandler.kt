package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import lo.FilterItemUiModel
import lo.ReversibleNode

class AltRelayProgressHandler : FilterSelectionListener {

    override fun canApply(item: FilterItemUiModel?): Boolean {
        return item is ReversibleNode
    }

    override fun onFilterSelected(
        item: FilterItemUiModel?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        // Non-Progress values and items other than ReversibleNode are ignored.
        if (filterValue is FilterValue.Progress) {
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            if (item is ReversibleNode) {
                // v goes to l as converted, with no field assigned here first.
                item.l(v)
            }
        }
    }
}
