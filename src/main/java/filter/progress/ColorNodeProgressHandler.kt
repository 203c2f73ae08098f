/*
 * Pushes a converted progress value into a ColorNode. canApply reports true only for ColorNode
 * instances, and onFilterSelected converts the progress with FilterValueConverter and the
 * metadata, then updates the node.
 */
package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import mo.ColorNode

class ColorNodeProgressHandler : FilterSelectionListener {

    override fun canApply(item: GPUImageFilter?): Boolean {
        return item is ColorNode
    }

    override fun onFilterSelected(
        item: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            if (item is ColorNode) {
                // n already holds v by the time j is called.
                item.n = v
                item.j(v, item.m)
            }
        }
    }
}
