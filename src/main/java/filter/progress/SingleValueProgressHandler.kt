package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import lo.FilterItemUiModel
import lo.SharpenNode

class SingleValueProgressHandler : FilterSelectionListener {

    /**
     * Null fails the is-check, so a null item is never accepted.
     */
    override fun canApply(item: FilterItemUiModel?): Boolean {
        return item is SharpenNode
    }

    override fun onFilterSelected(
        item: FilterItemUiModel?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        // Non-Progress values are ignored; for a non-SharpenNode item the converted value is
        // dropped.
        if (filterValue is FilterValue.Progress) {
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            if (item is SharpenNode) {
                item.j(v, item.k)
            }
        }
    }
}
