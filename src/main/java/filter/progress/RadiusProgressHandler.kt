/*
 * Feeds a converted progress value to a StrengthNode. canApply reports true only for StrengthNode
 * instances, and onFilterSelected converts the progress through FilterValueConverter with the
 * filter's metadata, then updates the node.
 */
package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import lo.StrengthNode

class RadiusProgressHandler : FilterSelectionListener {

    override fun canApply(item: GPUImageFilter?): Boolean {
        return item is StrengthNode
    }

    override fun onFilterSelected(
        item: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            if (item is StrengthNode) {
                // l is set before j runs, so l already holds v during that call.
                item.l = v
                item.j(v, item.k)
            }
        }
    }
}
