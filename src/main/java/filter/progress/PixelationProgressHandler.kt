/*
 * Applies a slider's progress, converted through the filter's metadata, as a pixelation filter's
 * block size; canApply accepts pixelation filters only.
 */
package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter

class PixelationProgressHandler : FilterSelectionListener {

    override fun canApply(item: GPUImageFilter?): Boolean {
        // A null item fails the is-check and is never accepted.
        return item is GPUImagePixelationFilter
    }

    override fun onFilterSelected(
        item: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        // Non-Progress values are ignored, as are items other than GPUImagePixelationFilter.
        if (filterValue is FilterValue.Progress) {
            // Converted before the type check, so the conversion runs even when the item is
            // another filter.
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            if (item is GPUImagePixelationFilter) {
                // The float passes unchanged to setPixel, so the metadata range sets the block
                // sizes reachable.
                item.setPixel(v)
            }
        }
    }
}
