/*
 * Sets the sharpness of a GPUImageSharpenFilter from a progress value. canApply reports true only
 * for that filter type, and onFilterSelected converts the progress through FilterValueConverter
 * using the filter's metadata before setting it.
 */
package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter

class SharpenProgressHandler : FilterSelectionListener {

    /**
     * A null item returns false because the is-check fails on null.
     */
    override fun canApply(item: GPUImageFilter?): Boolean {
        return item is GPUImageSharpenFilter
    }

    override fun onFilterSelected(
        item: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        // Non-Progress values are ignored; for a non-GPUImageSharpenFilter item the converted value is
        // dropped.
        if (filterValue is FilterValue.Progress) {
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            if (item is GPUImageSharpenFilter) {
                // No clamping is applied here.
                item.setSharpness(v)
            }
        }
    }
}
