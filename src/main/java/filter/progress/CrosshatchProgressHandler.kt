/*
 * Turns a slider's progress into crosshatch spacing: canApply picks this handler for crosshatch
 * filters, onFilterSelected converts the value and sets it.
 */
package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter

class CrosshatchProgressHandler : FilterSelectionListener {
    /**
     * Null fails the is-check, so a null item is never accepted.
     */
    override fun canApply(item: GPUImageFilter?): Boolean {
        return item is GPUImageCrosshatchFilter
    }

    override fun onFilterSelected(
        item: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        // Any other value kind changes nothing.
        if (filterValue is FilterValue.Progress) {
            // Converted before the type check, so this runs for any item.
            val progressValue = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            (item as? GPUImageCrosshatchFilter)?.let {
                // The converted value goes unchanged to the spacing setter.
                it.setCrossHatchSpacing(progressValue)
            }
        }
    }
}
