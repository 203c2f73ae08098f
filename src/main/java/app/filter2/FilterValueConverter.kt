/*
 * Maps slider progress to a filter parameter bounded by the metadata's min, default and max, and
 * gives the slider position of the default value.
 */
package app.filter2

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.filterdatalib.zalvevex.model.FilterProgressDirection
import com.elvalia.imagefilterlib.ui.FilterValue

object FilterValueConverter {

    fun progressToValue(filterMetaDataModel: FilterMetaDataModel, filterValue: FilterValue.Progress): Float {
        val minToDefaultValueRange = filterMetaDataModel.defaultValue - filterMetaDataModel.minValue
        val defaultToMaxValueValueRange = filterMetaDataModel.maxValue - filterMetaDataModel.defaultValue
        val minToMaxValueValueRange = filterMetaDataModel.maxValue - filterMetaDataModel.minValue

        return when (filterMetaDataModel.direction) {
            FilterProgressDirection.UNIDIRECTIONAL -> {
                // The whole slider spans min to max linearly. For example, with min 0, max 2 and
                // progress 50 of 100, the result is 0 + 2*50/100 = 1.
                filterMetaDataModel.minValue + ((minToMaxValueValueRange * filterValue.value) / filterValue.maxValue)
            }

            FilterProgressDirection.BIDIRECTIONAL -> {
                // The lower half of the slider spans min to default and the upper half spans
                // default to max, so the midpoint always lands on default. For example, with min
                // -1, default 0, max 1 and a slider of 100, progress 25 gives -1 + 1*25/50 = -0.5,
                // and progress 75 gives 0 + 25*1/50 = 0.5.
                if (filterValue.value < (filterValue.maxValue / 2)) {
                    filterMetaDataModel.minValue + ((minToDefaultValueRange * filterValue.value) / (filterValue.maxValue / 2))
                } else {
                    filterMetaDataModel.defaultValue + (((filterValue.value - (filterValue.maxValue / 2)) * defaultToMaxValueValueRange) / (filterValue.maxValue / 2))
                }
            }
        }
    }

    /**
     * Only the default value is placed: filterValue supplies just the slider maximum. For
     * bidirectional filters this is the midpoint, which progressToValue maps back to default. For
     * unidirectional filters with min 0, max 2, default 1 and a slider of 100, the result is
     * 1*100/2 = 50.
     */
    fun valueToProgress(filterMetaData: FilterMetaDataModel, filterValue: FilterValue.Progress): Float {
        return when (filterMetaData.direction) {
            FilterProgressDirection.BIDIRECTIONAL -> filterValue.maxValue / 2f
            FilterProgressDirection.UNIDIRECTIONAL -> {
                val minToMaxValueValueRange = filterMetaData.maxValue - filterMetaData.minValue
                ((filterMetaData.defaultValue - filterMetaData.minValue) * filterValue.maxValue) / minToMaxValueValueRange
            }
        }
    }
}
