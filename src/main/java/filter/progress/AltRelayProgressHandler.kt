/*
 * Drives the temperature of a GPUImageWhiteBalanceFilter from a progress value. canApply reports
 * true only for that filter type, and onFilterSelected converts the progress through
 * FilterValueConverter using the filter's metadata before setting it.
 */
package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

class AltRelayProgressHandler : FilterSelectionListener {

    /**
     * A null item or any other filter type yields false, since the is-check fails.
     */
    override fun canApply(item: GPUImageFilter?): Boolean {
        return item is GPUImageWhiteBalanceFilter
    }

    override fun onFilterSelected(
        item: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        // Non-Progress values and items other than GPUImageWhiteBalanceFilter are ignored.
        if (filterValue is FilterValue.Progress) {
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            if (item is GPUImageWhiteBalanceFilter) {
                item.setTemperature(v)
            }
        }
    }
}
