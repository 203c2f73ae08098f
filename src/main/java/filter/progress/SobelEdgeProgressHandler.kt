/*
 * Sets the edge line size of a GPUImageSobelEdgeDetectionFilter from a slider progress: canApply
 * accepts only that type, and onFilterSelected converts a FilterValue.Progress with
 * FilterValueConverter and the metadata, then hands it to a filter inside the group's list.
 */
package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter

class SobelEdgeProgressHandler : FilterSelectionListener {
    override fun canApply(item: GPUImageFilter?): Boolean {
        return item is GPUImageSobelEdgeDetectionFilter
    }

    override fun onFilterSelected(
        item: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val progressValue = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            (item as? GPUImageSobelEdgeDetectionFilter)?.let {
                // The filters list is read while holding its monitor; the lock is released before
                // the element at index 1 is cast and updated.
                val items = synchronized(it.filters) {
                    it.filters
                }

                // The second filter of the group receives the size, scaled per axis
                (items[1] as GPUImage3x3TextureSamplingFilter).let { listItemUiModel ->
                    listItemUiModel.setLineSize(progressValue)
                }
            }
        }
    }
}
