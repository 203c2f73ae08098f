/*
 * Routes slider progress to ProgressUiModelTwo filters. canApply accepts only that type.
 * onFilterSelected converts a Progress value with the filter metadata, saves it as value and then
 * calls onValueChanged at the model's location.
 */
package filter.progress

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import progressmodel.ProgressUiModelTwo

class ProgressBinderTwo : FilterSelectionListener {
  override fun canApply(filterItem: GPUImageFilter?): Boolean {
    return filterItem is ProgressUiModelTwo
  }

  override fun onFilterSelected(
    filterItem: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Only FilterValue.Progress is handled, and every other kind returns here with nothing
    // changed.
    if (filterValue !is FilterValue.Progress) return

    val transformedValue = FilterValueConverter.progressToValue(
      filterValue = filterValue,
      filterMetaDataModel = filterMetaDataModel
    )

    if (filterItem is ProgressUiModelTwo) {
      //calling value change
      filterItem.value = transformedValue
      filterItem.onValueChanged(filterItem.value, filterItem.location)
    }
  }
}
