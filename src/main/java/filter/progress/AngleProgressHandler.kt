package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import lo.AngleNode
import lo.FilterItemUiModel

class AngleProgressHandler : FilterSelectionListener {

    override fun canApply(item: FilterItemUiModel?): Boolean {
        return item is AngleNode
    }

    override fun onFilterSelected(
        item: FilterItemUiModel?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            if (item is AngleNode) {
                // k keeps the unreduced degree value; only the value passed to j is wrapped and
                // converted.
                item.k = v
                // degrees to radians
                val value = v % 360.0f * 3.1415927f / 180.0f
                item.j(value, item.l)
            }
        }
    }
}
