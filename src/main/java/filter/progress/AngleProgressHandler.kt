/*
 * Sets the hue of a GPUImageHueFilter from a progress value converted through FilterValueConverter
 * with the filter's metadata; canApply reports true only for that filter type.
 */
package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class AngleProgressHandler : FilterSelectionListener {

    override fun canApply(item: GPUImageFilter?): Boolean {
        return item is GPUImageHueFilter
    }

    override fun onFilterSelected(
        item: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        // Any other FilterValue kind is ignored, and a null or non-hue item leaves nothing
        // changed.
        if (filterValue is FilterValue.Progress) {
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            if (item is GPUImageHueFilter) {
                item.setHue(v)
            }
        }
    }
}
