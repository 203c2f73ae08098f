/*
 * Sets the intensity of a GPUImageColorMatrixFilter from a slider progress: canApply accepts only
 * that type, and onFilterSelected converts a FilterValue.Progress with FilterValueConverter and
 * the metadata, then calls setIntensity on the filter.
 */
package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter

class ColorProgressHandler : FilterSelectionListener {
    override fun canApply(item: GPUImageFilter?): Boolean {
        return item is GPUImageColorMatrixFilter
    }

    override fun onFilterSelected(
        item: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        // Non-Progress values are ignored, and the as? cast yields null for other item types,
        // leaving the filter unchanged.
        if (filterValue is FilterValue.Progress) {
            val progressValue = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            (item as? GPUImageColorMatrixFilter)?.let {
                it.setIntensity(progressValue)
            }
        }
    }
}
