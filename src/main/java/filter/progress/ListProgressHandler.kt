package filter.progress

import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import models.FilterItemUiModel
import models.ListItemUiModel
import models.ListUiModel

class ListProgressHandler : FilterSelectionListener {
    override fun canApply(item: FilterItemUiModel?): Boolean {
        return item is ListUiModel
    }

    override fun onFilterSelected(
        item: FilterItemUiModel?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val progressValue = FilterValueConverter.progressToValue(filterMetaDataModel, filterValue)
            (item as? ListUiModel)?.let {
                // The group must hold at least two filters because index 1 is read below. The lock
                // covers only fetching the reference, not that later access.
                val items = synchronized(it.filters) {
                    it.filters
                }

                // The second filter of the group receives the size, scaled per axis
                (items[1] as ListItemUiModel).let { listItemUiModel ->
                    listItemUiModel.size = progressValue

                    // The step per axis is the size divided by that dimension, so size 2 on a
                    // 400-wide item gives 0.005.
                    listItemUiModel.texelWidth = progressValue / listItemUiModel.width
                    listItemUiModel.texelHeight = progressValue / listItemUiModel.height

                    listItemUiModel.setFloat(listItemUiModel.texelWidth, listItemUiModel.texelWidthLocation)
                    listItemUiModel.setFloat(listItemUiModel.texelHeight, listItemUiModel.texelHeightLocation)
                }
            }
        }
    }
}
