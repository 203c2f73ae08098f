package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import lo.FilterItemUiModel
import lo.ThresholdNode

class ThresholdProgressHandler2 : FilterSelectionListener {

    override fun canApply(item: FilterItemUiModel?): Boolean {
        return item is ThresholdNode
    }

    override fun onFilterSelected(
        item: FilterItemUiModel?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        // Non-Progress values are ignored, as are items other than ThresholdNode.
        if (filterValue is FilterValue.Progress) {
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            if (item is ThresholdNode) {
                // m is set to v before j runs, so both get the same converted value.
                item.m = v
                item.j(v, item.n)
            }
        }
    }
}
