/*
 * Applies a slider's progress, converted through the filter's metadata, as a lookup filter's
 * intensity; canApply accepts lookup filters only.
 */
package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter

class LookupProgressHandler : FilterSelectionListener {

    override fun canApply(item: GPUImageFilter?): Boolean {
        // A null item fails the is-check and is never accepted.
        return item is GPUImageLookupFilter
    }

    override fun onFilterSelected(
        item: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        // Non-Progress values are ignored, as are items other than GPUImageLookupFilter.
        if (filterValue is FilterValue.Progress) {
            // Converted before the type check, so it runs for any item.
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            if (item is GPUImageLookupFilter) {
                // Intensity mixes the original colour with the lookup table's colour, so values
                // should stay where that mix makes sense.
                item.setIntensity(v)
            }
        }
    }
}
