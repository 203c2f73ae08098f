package filter.progress

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import filtermodel.FilterItemUiModel
import filtermodel.IntProgressUiModel

/**
 * Applies only to IntProgressUiModel items. canApply rejects every other item type.
 */
class ProgressBinderOne : FilterSelectionListener {
  override fun canApply(filterItem: FilterItemUiModel?): Boolean {
    return filterItem is IntProgressUiModel
  }

  override fun onFilterSelected(
    filterItem: FilterItemUiModel?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Values other than Progress are ignored, and only a Progress value is mapped through the
    // filter metadata.
    if (filterValue !is FilterValue.Progress) return

    val transformedValue = FilterValueConverter.progressToValue(
      filterValue = filterValue,
      filterMetaDataModel = filterMetaDataModel
    )

    if (filterItem is IntProgressUiModel) {
      //calling value change
      filterItem.value = transformedValue.toInt()
      // toInt drops any fraction toward zero, so 2.7 becomes 2, before the listener sees it.
      filterItem.onValueChanged(filterItem.value, filterItem.location)
    }
  }
}
