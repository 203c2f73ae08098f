/*
 * Routes one slider progress to three filter kinds: HueUiModel, TemperatureUiModel and
 * GPUImageExposureFilter. canApply accepts any of them, and onFilterSelected converts a
 * FilterValue.Progress once with FilterValueConverter and the metadata, then dispatches on the
 * item's type.
 */
package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import models.HueUiModel
import models.TemperatureUiModel

class MultiProgressHandler : FilterSelectionListener {
    override fun canApply(item: GPUImageFilter?): Boolean {
        return  item is HueUiModel ||
                item is GPUImageExposureFilter ||
                item is TemperatureUiModel
    }

    override fun onFilterSelected(
        item: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val progressValue = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            // The when has no else branch, so a null or unlisted item is left untouched.
            when (item) {
                is HueUiModel -> {
                    item.intensity = progressValue
                    // setFloat reads intensity back, so the assignment above must come first; it
                    // then holds the converted value.
                    item.setFloat(item.intensity, item.intensityLocation)
                }
                is GPUImageExposureFilter -> {
                    item.setExposure(progressValue)
                }
                is TemperatureUiModel -> {
                    item.intensity = progressValue
                    item.setFloat(item.intensity, item.intensityLocation)
                }
            }
        }
    }
}
