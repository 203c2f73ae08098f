package filter.progress

import android.graphics.PointF
import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import lo.ArrayAnimation
import lo.FilterItemUiModel
import lo.PivotAnimation
import lo.RadialNode

class ReverseProgressHandler : FilterSelectionListener {

    override fun canApply(item: FilterItemUiModel?): Boolean {
        return item is RadialNode
    }

    override fun onFilterSelected(
        item: FilterItemUiModel?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val v = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            // Mirror the value within [min, max]; a result equal to max becomes 1
            val revV = (filterMetaDataModel.maxValue - (v - filterMetaDataModel.minValue))
            val correctedRev = if (revV == filterMetaDataModel.maxValue) 1f else revV

            // These same PointF and array instances are stored on the item and passed to the
            // animations, and are reset on every change.
            val pivot = PointF(0.5f, 0.5f)
            val arr = floatArrayOf(0.0f, 0.0f, 0.0f)

            if (item is RadialNode) {
                item.l = pivot
                item.i(PivotAnimation(item, pivot, item.k))
                item.n = arr
                item.i(ArrayAnimation(item, item.m, arr))

                item.p = correctedRev
                item.j(correctedRev, item.o)

                // r is twice the mirrored value: 70 gives 140, a replaced max gives 2.
                item.r = 2 * correctedRev
                item.j(item.r, item.q)
            }
        }
    }
}
