package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import lo.FilterItemUiModel
import lo.FloatNode

class FloatProgressHandler : FilterSelectionListener {

    override fun canApply(item: FilterItemUiModel?): Boolean {
        return item is FloatNode
    }

    override fun onFilterSelected(
        item: FilterItemUiModel?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        // Non-Progress values are ignored, as are items other than FloatNode.
        if (filterValue is FilterValue.Progress) {
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            if (item is FloatNode) {
                // m already holds v when j runs, so the stored and passed values match.
                item.m = v
                item.j(v, item.k)
            }
        }
    }
}
