package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import models.FilterItemUiModel
import models.ThresholdUiModel

class ThresholdProgressHandler : FilterSelectionListener {
    override fun canApply(item: FilterItemUiModel?): Boolean {
        return item is ThresholdUiModel
    }

    override fun onFilterSelected(
        item: FilterItemUiModel?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val progressValue = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            (item as? ThresholdUiModel)?.let {
                // Lower bound: one unit of the width, or a fixed fallback when the width is unknown
                val threshold = if (it.width != 0) 1f / it.width else 0.00048828125f
                // The value is raised to the floor: with width 1000 the floor is 0.001, so 0.0005
                // becomes 0.001.
                val newProperty = if (progressValue < threshold) threshold else progressValue

                it.intensity = newProperty

                // The uniform receives the clamped intensity, not the raw converted progress
                // value.
                it.setFloat(it.intensity, it.intensityLocation)
            }
        }
    }
}
