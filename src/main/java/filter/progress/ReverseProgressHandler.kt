/*
 * Drives a GPUImageVignetteFilter from a progress value read in reverse, so a higher converted
 * value gives a smaller vignette start. canApply reports true only for that filter type, and
 * onFilterSelected converts, mirrors, then configures the vignette.
 */
package filter.progress

import android.graphics.PointF
import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter

class ReverseProgressHandler : FilterSelectionListener {

    override fun canApply(item: GPUImageFilter?): Boolean {
        return item is GPUImageVignetteFilter
    }

    override fun onFilterSelected(
        item: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            // Mirror the value within [min, max]; a result equal to max becomes 1
            val revV = (filterMetaDataModel.maxValue - (v - filterMetaDataModel.minValue))
            // For example, with min 0 and max 2, v 0.5 gives revV 1.5, while v 0 gives revV 2,
            // which becomes 1.
            val correctedRev = if (revV == filterMetaDataModel.maxValue) 1f else revV

            // The vignette center and color are reset on every call.
            val pivot = PointF(0.5f, 0.5f)
            val arr = floatArrayOf(0.0f, 0.0f, 0.0f)

            if (item is GPUImageVignetteFilter) {
                item.setVignetteCenter(pivot)
                item.setVignetteColor(arr)

                item.setVignetteStart(correctedRev)

                // The end is always twice the start, so a start of 0.7 gives an end of 1.4.
                item.setVignetteEnd(2 * correctedRev)
            }
        }
    }
}
